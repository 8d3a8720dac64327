/*
 * Base lifecycle callbacks that do nothing: only onActivityCreated may be overridden, while the
 * other six callbacks are final no-ops.
 */
package ua.com.wl.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecycleDelegate : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    /**
     * Being final, these callbacks cannot be hooked by subclasses.
     */
    final override fun onActivityStarted(activity: Activity) = Unit
    final override fun onActivityResumed(activity: Activity) = Unit
    final override fun onActivityPaused(activity: Activity) = Unit
    final override fun onActivityStopped(activity: Activity) = Unit
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    final override fun onActivityDestroyed(activity: Activity) = Unit
}
