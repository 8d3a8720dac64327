/*
 * Exposes the ViewModel scope's coroutine context, alone or combined with ioDispatcher, so work
 * started with it carries the scope's Job.
 */
package ua.com.wl.core.extensions.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import ua.com.wl.utils.ioDispatcher

fun ViewModel.viewModelContext(): CoroutineContext {
    return viewModelScope.coroutineContext
}

fun ViewModel.viewModelIoContext(): CoroutineContext {
    return viewModelScope.coroutineContext + ioDispatcher
}
