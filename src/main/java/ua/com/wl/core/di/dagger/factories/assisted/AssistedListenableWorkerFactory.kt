package ua.com.wl.core.di.dagger.factories.assisted

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds one kind of worker from what WorkManager hands over; the worker's other dependencies are
 * injected by the factory's implementation.
 */
interface AssistedListenableWorkerFactory {
    fun create(context: Context, params: WorkerParameters): ListenableWorker
}
