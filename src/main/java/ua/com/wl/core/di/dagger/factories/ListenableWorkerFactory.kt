/*
 * Resolves a worker class name to a registered assisted factory and builds the worker with it;
 * returning null lets WorkManager fall back to its own creation. Lookup tries the exact class key
 * first, then the first registered class that is a subtype of the requested one.
 */
package ua.com.wl.core.di.dagger.factories

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import javax.inject.Singleton

import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory

@Singleton
internal class ListenableWorkerFactory(
    private val factories: Map<Class<*>, @JvmSuppressWildcards AssistedListenableWorkerFactory>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // A class name that cannot be loaded returns null instead of throwing.
        val clazz = try {
            Class.forName(workerClassName)
        } catch (e: Exception) {
            return null
        }
        var workerFactory = factories[clazz]
        if (workerFactory == null) {
            // The scan follows the map's iteration order, so when several registered classes are
            // subtypes, the first one found wins.
            for ((workerClass, factory) in factories) {
                if (clazz.isAssignableFrom(workerClass)) {
                    workerFactory = factory
                    break
                }
            }
        }
        if (workerFactory == null) return null

        // Exceptions thrown during creation are logged with their cause, and the method returns null.
        return try {
            workerFactory.create(appContext, workerParameters)
        } catch (e: Exception) {
            Log.e("ListenableWorkerFactory", "Could not create worker $workerClassName", e)
            null
        }
    }
}
