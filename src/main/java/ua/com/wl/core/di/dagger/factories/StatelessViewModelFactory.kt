/*
 * Builds ViewModels from a map of providers keyed by class, matching the exact class first and
 * otherwise the first registered subclass of the requested type.
 */
package ua.com.wl.core.di.dagger.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider
import javax.inject.Singleton

@Singleton
internal class StatelessViewModelFactory(
    private val providers: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = providers[modelClass]
        if (provider == null) {
            for ((key, value) in providers) {
                if (modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }

        // A class with no match fails here with an IllegalArgumentException that names it.
        requireNotNull(provider) { "Unknown model class ${modelClass.name}" }

        return try {
            @Suppress("UNCHECKED_CAST")
            provider.get() as T
        } catch (e: Exception) {
            // Any exception thrown by the provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
