/*
 * Puts UiState values into MutableStateFlow, MutableLiveData and LiveDataScope emitters, and
 * provides one reader that unwraps an Empty state. An Empty wraps the state it replaces, and
 * getCurrentState later returns that wrapped state. Callers therefore see the last real state
 * rather than the Empty marker.
 */
package ua.com.wl.core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.MutableStateFlow

import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

fun MutableStateFlow<UiState<*>>.setEmptyState() {
    this.value = UiState.Empty<Any?>(this.value)
}

fun MutableLiveData<UiState<*>>.setEmptyLiveState() {
    this.setValueOnAnyThread(UiState.Empty<Any?>(this.requireValue()))
}

/**
 * Throws IllegalStateException when the scope has not emitted anything yet, because an Empty needs
 * a previous state to wrap.
 */
suspend fun LiveDataScope<UiState<*>>.emitEmptyState() {
    this.emit(UiState.Empty<Any?>(this.latestValue ?: error("There is no last value")))
}

/**
 * Emits an Empty that wraps state, not state itself, so the emitted value is Empty while
 * getCurrentState returns state.
 */
suspend fun LiveDataScope<UiState<*>>.emitState(state: UiState<*>) {
    this.emit(UiState.Empty<Any?>(state))
}

fun MutableStateFlow<UiState<*>>.setFailureState(error: Throwable?) {
    this.value = UiState.Failure<Any?>(error)
}

suspend fun LiveDataScope<UiState<*>>.emitFailureState(error: Throwable) {
    this.emit(UiState.Failure<Any?>(error))
}

/**
 * Unwraps only one level, so an Empty whose lastState is also Empty comes back as that inner
 * Empty; returns null when the LiveData holds no value.
 */
fun LiveData<UiState<*>>.getCurrentState(): UiState<*>? =
    this.value?.let { state ->
        if (state is UiState.Empty) state.lastState else state
    }

fun MutableStateFlow<UiState<*>>.setIdleState() {
    this.value = UiState.IDLE
}

suspend fun LiveDataScope<UiState<*>>.emitIdleState() {
    this.emit(UiState.IDLE)
}

/**
 * Always marks the load as non-refreshing; emitLoadingState is the variant that can pass true.
 */
fun MutableStateFlow<UiState<*>>.setLoadingState() {
    this.value = UiState.Loading<Any?>(false)
}

suspend fun LiveDataScope<UiState<*>>.emitLoadingState(isRefreshing: Boolean) {
    this.emit(UiState.Loading<Any?>(isRefreshing))
}

fun MutableStateFlow<UiEvent>.setNoneEvent() {
    this.value = UiEvent.NONE
}

suspend fun LiveDataScope<UiState<*>>.emitSideEffectState(prevState: UiState<*>, sideEffect: Any?) {
    this.emit(UiState.SideEffectState<Any?, Any?>(prevState, sideEffect))
}

fun MutableStateFlow<UiState<*>>.setSuccessState(data: Any?) {
    this.value = UiState.Success<Any?>(data)
}

fun MutableLiveData<UiState<*>>.setSuccessLiveState(data: Any?) {
    this.setValueOnAnyThread(UiState.Success<Any?>(data))
}

/**
 * Emits Success with null data, for work that finishes without a payload.
 */
suspend fun LiveDataScope<UiState<*>>.emitEmptySuccessState() {
    this.emit(UiState.Success<Any?>(null))
}

/**
 * Behaves exactly like emitFailureState.
 */
suspend fun LiveDataScope<UiState<*>>.emitErrorState(error: Throwable) {
    emitFailureState(error)
}
