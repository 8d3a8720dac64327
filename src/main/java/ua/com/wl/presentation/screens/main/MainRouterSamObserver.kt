/*
 * Adapts a lambda into a LiveData Observer that passes each received value straight to it.
 */
package ua.com.wl.presentation.screens.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MainRouterSamObserver(
        val callback: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(t: Any?) {
        callback(t)
    }

    /**
     * Equality and hash come from the wrapped callback, so two wrappers around one lambda count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

    override fun hashCode(): Int = callback.hashCode()
}
