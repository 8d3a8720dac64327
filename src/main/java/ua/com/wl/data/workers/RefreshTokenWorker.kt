/*
 * Runs the token refresh as WorkManager work. The worker is created through its assisted Factory,
 * with the context and parameters from WorkManager and the auth interactor injected.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.dlp.domain.Result as DomainResult
import ua.com.wl.dlp.domain.interactors.AuthInteractor

/**
 * Refreshes the access token (App schedules it periodically); a failed refresh is retried.
 */
class RefreshTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val authInteractor: AuthInteractor
) : CoroutineWorker(context, params) {

    /**
     * Returning retry hands the failed run back to WorkManager, which repeats it according to its
     * backoff policy instead of marking it failed.
     */
    override suspend fun doWork(): Result = when (authInteractor.refreshToken()) {
        is DomainResult.Success -> Result.success()
        is DomainResult.Failure -> Result.retry()
    }

    @AssistedFactory
    interface Factory : AssistedListenableWorkerFactory {
        /**
         * The return type narrows the interface's ListenableWorker to RefreshTokenWorker.
         */
        override fun create(context: Context, params: WorkerParameters): RefreshTokenWorker
    }
}
