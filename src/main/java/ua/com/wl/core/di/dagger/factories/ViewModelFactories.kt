package ua.com.wl.core.di.dagger.factories

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

/**
 * The view-model factories the screens are given; [extraAssistedStatelessFactory] hands the
 * screen's extras to the assisted factory of the requested view model.
 */
interface ViewModelFactories {
    val statelessFactory: ViewModelProvider.Factory
    val extraAssistedStatefulFactory: AbstractSavedStateViewModelFactory
    fun extraAssistedStatelessFactory(bundle: Bundle?): ViewModelProvider.Factory
}
