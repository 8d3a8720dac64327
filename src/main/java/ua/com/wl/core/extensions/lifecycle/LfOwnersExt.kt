package ua.com.wl.core.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

// Runs block on the main thread if the view exists and the fragment is resumed
inline fun Fragment.ifResumed(crossinline block: () -> Unit) {
    // Nothing runs without a view, since viewLifecycleOwner throws when there is none.
    view?.apply {
        viewLifecycleScope.launch(context = Dispatchers.Main) {
            // The state is read when the coroutine runs, not at call time.
            if (this@ifResumed.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                block()
            }
        }
    }
}

// Launches block in the view lifecycle scope if the fragment is resumed
inline fun Fragment.launchIfResumed(noinline block: suspend CoroutineScope.() -> Unit) {
    // The view must exist here, or viewLifecycleOwner throws.
    viewLifecycleScope.launch {
        // here used this.currentState, but not viewLifecycleOwner.currentState
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Block runs as its own coroutine, cancelled when the view is destroyed, not when the
            // fragment pauses.
            viewLifecycleScope.launch(block = block)
        }
    }
}
