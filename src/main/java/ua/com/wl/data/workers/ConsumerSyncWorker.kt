/*
 * Runs the consumer profile sync as WorkManager work. enqueue builds a one-time request that
 * carries a WorkStep name and an optional delay. WorkManager later creates the worker through its
 * assisted Factory, and doWork maps the interactor's domain result onto a WorkManager result. The
 * consumer interactor is injected, while the context and the parameters come from WorkManager.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import java.util.concurrent.TimeUnit
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.dlp.domain.Result as DomainResult
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

/**
 * Syncs the consumer's data with the server: fetches the profile and caches it.
 */
class ConsumerSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val consumerInteractor: ConsumerInteractor
) : CoroutineWorker(context, params) {

    /** What a run syncs. */
    enum class WorkStep {
        CONSUMER_DATA_SYNC
    }

    /**
     * A domain Failure ends the work as failed and schedules no retry, unlike the token worker,
     * which retries.
     */
    override suspend fun doWork(): Result = when (consumerInteractor.refreshProfile()) {
        is DomainResult.Success -> Result.success()
        is DomainResult.Failure -> Result.failure()
    }

    @AssistedFactory
    interface Factory : AssistedListenableWorkerFactory {
        /**
         * The return type narrows the interface's ListenableWorker to ConsumerSyncWorker.
         */
        override fun create(context: Context, params: WorkerParameters): ConsumerSyncWorker
    }

    companion object {
        private const val KEY_WORK_STEP = "work_step"

        /** Enqueues one sync after [initialDelay] ms; the id lets a caller observe it. */
        fun enqueue(
            context: Context?,
            step: WorkStep = WorkStep.CONSUMER_DATA_SYNC,
            initialDelay: Long = 0L
        ): UUID {
            // The step travels by its enum name under work_step, so renaming a WorkStep constant
            // changes the value that is stored.
            val request = OneTimeWorkRequestBuilder<ConsumerSyncWorker>()
                .setInputData(workDataOf(KEY_WORK_STEP to step.name))
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()
            // requireNotNull throws IllegalArgumentException when the context is null, before
            // anything is enqueued.
            WorkManager.getInstance(requireNotNull(context)).enqueue(request)
            return request.id
        }

        /** Enqueues one sync at once. */
        fun enqueueSync(context: Context?): UUID = enqueue(context)
    }
}
