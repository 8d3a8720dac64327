/*
 * A saved-state ViewModel factory whose create always throws NullPointerException, so no ViewModel
 * is ever built through it.
 */
package ua.com.wl.core.di.dagger.factories

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class StatefulSavedStateViewModelFactory : AbstractSavedStateViewModelFactory() {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        throw NullPointerException()

}
