package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import java.util.concurrent.TimeUnit
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

/**
 * A base class for data binding fragments using viewmodels.
 *
 * @param VM the class of viewmodel
 */
abstract class ComposeFragment<out VM : FragmentViewModelCallbacks> : BaseFragment() {

    protected var composeView: ComposeView? = null
    protected var viewModelCallbacks: @UnsafeVariance VM? = null
        private set
    private val transitionDelayMillis = 230L

    /**
     * Creates an instance of the view model.
     *
     * @return the view model instance to bind with the UI
     */
    abstract fun createViewModel(): VM

    @Composable
    open fun Content() = SetComposeView()

    /**
     * The screen's content under the name most screens give it; Content() shows it.
     */
    @Composable
    open fun SetComposeView() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition waits up to 230 ms for the composition, then starts even if it was
        // never resumed explicitly.
        postponeEnterTransition(transitionDelayMillis, TimeUnit.MILLISECONDS)
        composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed rather than the
            // fragment, so each new view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        return composeView
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created once per fragment instance and kept across view recreation.
        if (viewModelCallbacks == null) { viewModelCallbacks = createViewModel() }
        // Repeated adds after view recreation are ignored by the lifecycle registry.
        lifecycle.addObserver(viewModelCallbacks!!)
        composeView?.setContent {
            this.Content()
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        viewModelCallbacks?.onShown()
    }

    @CallSuper
    final override fun onStop() {
        viewModelCallbacks?.onHidden()
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

}
