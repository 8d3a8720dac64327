/*
 * Carries the splash screen's optional skip flag into and out of a Bundle under the key
 * "skip_splash", which toBundle and fromBundle must keep identical.
 */
package ua.com.wl.presentation.screens.auth.splash

import android.os.Bundle
import androidx.navigation.NavArgs

data class SplashFragmentArgs(
    val skipSplash: Boolean = false
) : NavArgs {
    /**
     * Always writes the flag, so fromBundle of this Bundle returns the same value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("skip_splash", this.skipSplash)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
            // The argument has a default value, so a missing key means false.
            val skipSplash = if (bundle.containsKey("skip_splash")) bundle.getBoolean("skip_splash") else false
            return SplashFragmentArgs(skipSplash)
        }
    }
}
