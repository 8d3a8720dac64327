package ua.com.wl.core.extensions.widgets

import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses the view and asks for the soft keyboard; posted, so it runs once the view can take focus.
 */
class ShowKeyboardRunnable(
    private val inputMethodManager: InputMethodManager?,
    private val view: View
) : Runnable {

    override fun run() {
        view.requestFocus()
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * The first click runs at once; further clicks are ignored until interval ms have passed.
 */
fun View.setThrottledClickListener(interval: Long, coroutineScope: CoroutineScope, onClick: (View) -> Unit) {
    var throttleJob: Job? = null
    setOnClickListener { view ->
        if (throttleJob?.isActive != true) {
            throttleJob = coroutineScope.launch { delay(interval) }
            onClick(view)
        }
    }
}

/**
 * A throttled click with a default interval, for list items and counters.
 */
fun View.setOnSafeClickListener(duration: Long = 500L, scope: CoroutineScope, onClick: (View) -> Unit) {
    setThrottledClickListener(duration, scope, onClick)
}

/**
 * Runs only after the clicks stop: each click restarts the wait, and the last one runs after wait
 * ms.
 */
fun View.setDebouncedClickListener(wait: Long = 300L, coroutineScope: CoroutineScope, onClick: (View) -> Unit) {
    var debounceJob: Job? = null
    setOnClickListener { view ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(wait)
            onClick(view)
        }
    }
}
