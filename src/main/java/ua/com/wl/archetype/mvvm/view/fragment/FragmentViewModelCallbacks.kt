package ua.com.wl.archetype.mvvm.view.fragment

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Adds visibility hooks on top of the lifecycle events received through addObserver.
 */
interface FragmentViewModelCallbacks: DefaultLifecycleObserver {

    /**
     * Called in the [Fragment.onResume] method.
     */
    fun onShown()

    /**
     * Called in the [Fragment.onStop] method.
     */
    fun onHidden()

}
