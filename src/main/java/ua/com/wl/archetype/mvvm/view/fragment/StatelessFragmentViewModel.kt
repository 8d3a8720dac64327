package ua.com.wl.archetype.mvvm.view.fragment

import android.app.Application
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * A base class for stateless view-models attached to fragment. This ViewModel doesn't need saved state,
 * because the fragment data binding will be recreated after the process death.
 *
 * @param app the application class for service requests
 *
 * @param A the application class
 */
open class StatelessFragmentViewModel<out A : Application>(
    app: A,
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
