/*
 * Helpers for WorkManager work status: failure and success checks, an error text read from the
 * output data key "error_msg", and a LiveData that follows one request by its id.
 */
package ua.com.wl.core.extensions.work

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.UUID

fun WorkInfo.isFailed(): Boolean = state.isFinished && state == WorkInfo.State.FAILED

fun WorkInfo.isSucceeded(): Boolean = state.isFinished && state == WorkInfo.State.SUCCEEDED

val WorkInfo.errorMessage: String?
    get() = outputData.getString("error_msg")

fun Context.getWorkInfoLiveData(workId: UUID): LiveData<WorkInfo> =
    WorkManager.getInstance(this).getWorkInfoByIdLiveData(workId)
