/*
 * Implements ViewModelFactories by handing out ViewModelProvider factories. The path that builds
 * models is extraAssistedStatelessFactory, which captures a Bundle and passes it to an assisted
 * factory found by class. Lookup tries the exact class key, then the first registered subclass of
 * the requested type, and fails with an IllegalArgumentException when nothing matches. The
 * stateless factory is created once per instance, while the stateful one is a new object on every
 * read.
 */
package ua.com.wl.core.di.dagger.factories

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Reusable

import javax.inject.Provider

import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory

@Reusable
internal class ViewModelFactoriesImpl(
    private val providers: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>,
    private val extraAssistedStatefulFactories: Map<Class<*>, @JvmSuppressWildcards ExtraAssistedStatefulViewModelFactory>,
    private val extraAssistedStatelessFactories: Map<Class<*>, @JvmSuppressWildcards ExtraAssistedStatelessViewModelFactory<*>>,
) : ViewModelFactories {

    override val statelessFactory by lazy {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                error("StatelessFactory.create(modelClass = $modelClass) method should not be called")
        }
    }

    /**
     * This is a getter, not a stored value, so each read builds a fresh
     * AbstractSavedStateViewModelFactory.
     */
    override val extraAssistedStatefulFactory: AbstractSavedStateViewModelFactory
        get() = object : AbstractSavedStateViewModelFactory() {
            public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                error("ExtraAssistedStatefulFactory.create(key = $key, modelClass = $modelClass, handle = $handle) method should not be called")
        }

    /**
     * The bundle may be null and is passed unchanged to the chosen factory's create; each call
     * returns a new factory bound to that bundle.
     */
    override fun extraAssistedStatelessFactory(bundle: Bundle?): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                var factory = extraAssistedStatelessFactories[modelClass]
                if (factory == null) {
                    // When several registered classes are subtypes of modelClass, map iteration
                    // order decides which one is used.
                    for ((key, value) in extraAssistedStatelessFactories) {
                        if (modelClass.isAssignableFrom(key)) {
                            factory = value
                            break
                        }
                    }
                }

                requireNotNull(factory) { "Unknown model class ${modelClass.name}" }

                // Exceptions from the assisted factory are rethrown wrapped in a RuntimeException;
                // the cast to T is unchecked, so a mismatched type only surfaces where the caller
                // uses the result.
                return try {
                    @Suppress("UNCHECKED_CAST")
                    factory.create(bundle) as T
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
}
