/*
 * Hosts the establishments Compose screen in a fragment, with the view model factory and network
 * tracker injected by Dagger. Content draws EstablishmentsScreen once viewModelCallbacks holds the
 * view model built by createViewModel. onViewCreated watches for a "city_id" result on the current
 * back-stack entry and, if it names a new city, stores it, clears the shop and posts a LOAD event.
 */
package ua.com.wl.presentation.screens.establishments

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import io.uployal.brokenbro.R

import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.utils.NetworkStatusTracker

@Injectable
class EstablishmentsFragment : ComposeFragment<EstablishmentsFragmentVM>(),
    Navigabless {

    /**
     * Used by createViewModel, so it must be injected before that call, or the lateinit read
     * throws.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var networkStatusTracker: NetworkStatusTracker

    /** Nothing is drawn while the view model is null. */
    @Composable
    override fun Content() {
        (viewModelCallbacks as EstablishmentsFragmentVM?)?.let { viewModel ->
            EstablishmentsScreen(
                viewModel = viewModel,
                findNavControllerForDestination(R.id.establishmentsFragment),
                networkStatusTracker.isAvailable
            )
        }
    }

    override fun createViewModel(): EstablishmentsFragmentVM =
        ViewModelProvider(this, viewModelFactory)[EstablishmentsFragmentVM::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The contains check means nothing is observed unless a result is already present when the
        // view is created.
        val liveData: LiveData<Long>? =
            findNavController().currentBackStackEntry?.savedStateHandle?.takeIf {
                it.contains("city_id")
            }?.getLiveData<Long>("city_id")
        // The key is removed on delivery, so the same result is not handled again when the view is
        // recreated.
        liveData?.observe(viewLifecycleOwner) { result: Long? ->
            findNavController().currentBackStackEntry?.savedStateHandle?.remove<Long>("city_id")
            (viewModelCallbacks as EstablishmentsFragmentVM?)?.let { viewModel ->
                if (result != viewModel.selectedCity.value) {
                    viewModel.selectedCity.value = result
                    viewModel.selectedShop.value = null
                    viewModel.uiEvent.value = UiEvent.LOAD
                }
            }
        }
    }
}
