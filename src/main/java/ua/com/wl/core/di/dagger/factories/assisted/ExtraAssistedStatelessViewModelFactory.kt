package ua.com.wl.core.di.dagger.factories.assisted

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Builds one kind of view model from the extras its screen hands over; the view model's other
 * dependencies are injected by the factory's implementation (the *_Factory_Impl classes, which
 * return it as a ViewModel).
 */
interface ExtraAssistedStatelessViewModelFactory<T : ViewModel> {
    fun create(bundle: Bundle?): ViewModel
}
