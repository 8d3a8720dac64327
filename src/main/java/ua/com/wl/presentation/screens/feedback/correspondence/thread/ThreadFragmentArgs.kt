/*
 * Carries the required thread id for navigating to the thread screen, and rebuilds it from a
 * Bundle.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class ThreadFragmentArgs(
    val threadId: Long,
) : NavArgs {

    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThreadFragmentArgs {
            bundle.setClassLoader(ThreadFragmentArgs::class.java.classLoader)
            // A missing key fails at once, instead of getLong quietly returning 0 as a bogus
            // thread id.
            if (!bundle.containsKey("thread_id")) throw IllegalArgumentException(
                "Required argument \"thread_id\" is missing and does not have an android:defaultValue"
            )

            return ThreadFragmentArgs(bundle.getLong("thread_id"))
        }
    }
}
