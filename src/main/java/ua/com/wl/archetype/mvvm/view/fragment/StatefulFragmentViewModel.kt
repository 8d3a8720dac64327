package ua.com.wl.archetype.mvvm.view.fragment

import android.app.Application
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.SavedStateHandle
import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * A base class for stateful view-models attached to fragment.
 *
 * @param app the application class for service requests
 *
 * @param A the application class
 */
open class StatefulFragmentViewModel<out A : Application>(
    app: A,
    @Suppress("UNUSED_PARAMETER") savedState: SavedStateHandle,
) : BaseViewModel(app), FragmentViewModelCallbacks {
    /**
     * Called in the [Fragment.onResume] method.
     */
    @CallSuper
    @MainThread
    override fun onShown() { }

    /**
     * Called in the [Fragment.onStop] method.
     */
    @CallSuper
    @MainThread
    override fun onHidden() { }
}
