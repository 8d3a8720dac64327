/*
 * Enqueues a one-time WorkManager request under a unique name; any pending or running work with
 * that name is cancelled and replaced by the new request.
 */
package ua.com.wl.core.extensions.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

fun Context.enqueueUniqueReplace(
    uniqueWorkName: String,
    workRequest: OneTimeWorkRequest,
) {
    WorkManager.getInstance(this)
        .enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
}
