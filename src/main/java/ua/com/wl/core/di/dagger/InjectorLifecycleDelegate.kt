/*
 * Injects Dagger dependencies into activities and fragments as they are created, but only into
 * classes marked with Injectable. An annotated activity is injected on creation. If the activity
 * is a FragmentActivity that is also a HasAndroidInjector, a callback is registered so annotated
 * fragments are injected before they attach.
 */
package ua.com.wl.core.di.dagger

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import ua.com.wl.core.ActivityLifecycleDelegate

class InjectorLifecycleDelegate : ActivityLifecycleDelegate() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity::class.java.getAnnotation(Injectable::class.java) != null) {
            AndroidInjection.inject(activity)
        }

        if (activity is FragmentActivity && activity is HasAndroidInjector) {
            // Passing true also covers child fragments, so nested annotated fragments get injected
            // too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // Pre-attach runs before the fragment's own onAttach, so injected fields are set
                // before its lifecycle code reads them.
                override fun onFragmentPreAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
                    if (fragment::class.java.getAnnotation(Injectable::class.java) != null) {
                        AndroidSupportInjection.inject(fragment)
                    }
                }
            }, true)
        }
    }

}
