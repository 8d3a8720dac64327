package ua.com.wl.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Merges [flows] into one flow; each of them is collected in its own coroutine.
 */
inline fun <reified T> collectMultiple(vararg flows: Flow<T>): Flow<T> = channelFlow {
    // All sources run concurrently. The merged flow completes only after every one completes, and
    // a failure in one cancels the others.
    flows.forEach {
        launch {
            it.collect { value -> send(value) }
        }
    }
}

/**
 * Launches a coroutine in the lifecycle scope of [owner] that collects this flow while [owner] is at
 * least in [minActiveState], running [action] for each emitted value. Collection stops when the
 * lifecycle falls below that state and restarts when it reaches it again.
 * A still running [action] is cancelled before the next one is launched.
 */
inline fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    crossinline action: suspend CoroutineScope.(value: T) -> Unit,
) = owner.lifecycleScope.launch {
    // The launched job ends only when owner is destroyed or its scope is cancelled.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        this@launchAndCollectIn.collectLatest {
            action(this, it)
        }
    }
}
