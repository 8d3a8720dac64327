/*
 * Flow helpers: one drops values that arrive too soon after the last emitted one, the other
 * exposes a flow as LiveData.
 */
package ua.com.wl.core.extensions.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext

fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> {
    return if (periodMillis == 0L) {
        this
    } else {
        flow {
            var lastTime = 0L
            collect { value ->
                val currentTime = System.currentTimeMillis()
                // The comparison is strict, so with period 500, values at 1000 and 1500 emit only
                // the first, while 1501 passes; lastTime starts at 0, so the first value passes.
                if (currentTime - lastTime > periodMillis) {
                    lastTime = currentTime
                    emit(value)
                }
            }
        }
    }
}

fun <T> Flow<T>.asLatestLiveData(context: CoroutineContext): LiveData<Any?> =
    liveData(context = context, timeoutInMs = 5_000L) {
        // collectLatest cancels an unfinished emit when a newer value arrives.
        collectLatest { emit(it) }
    }
