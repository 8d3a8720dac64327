/*
 * Bridges a Play services Task into a coroutine: registered as the task's completion listener, it
 * resumes the suspended continuation with the result, the exception, or a cancellation.
 */
package ua.com.wl.core.extensions.coroutines

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AwaitTaskListener<TResult>(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val e = task.exception
        // An exception is checked before the cancel flag, and the result is read only when neither
        // applies.
        if (e != null) {
            continuation.resumeWithException(e)
        } else if (task.isCanceled) {
            continuation.cancel()
        } else {
            continuation.resume(task.result)
        }
    }

}
