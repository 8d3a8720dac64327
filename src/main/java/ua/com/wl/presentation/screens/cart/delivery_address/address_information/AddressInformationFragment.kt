/*
 * Hosts the address-information Compose screen. createViewModel copies the navigation arguments
 * into a Bundle and passes it to an injected factory to get AddressInformationFragmentVM.
 * SetComposeView then draws AddressInformationScreen with that view model and the nav controller.
 * Once the view exists, an observer watches this back-stack entry's saved state for a
 * DeliveryAddress under "address", such as one posted back by another destination, and merges it
 * into the view model's mutableAddress. viewModelFactories must be injected before createViewModel
 * runs.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import java.io.Serializable

import javax.inject.Inject

import kotlinx.coroutines.flow.update

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

@Injectable
class AddressInformationFragment : ComposeFragment<AddressInformationFragmentVM>() {

    /**
     * Reading this before injection throws, because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Parsed lazily from the fragment's arguments through
     * AddressInformationFragmentArgs.fromBundle.
     */
    private val navArgs by navArgs<AddressInformationFragmentArgs>()

    override fun createViewModel(): AddressInformationFragmentVM {
        val address = navArgs.address
        // These keys match the ones fromBundle reads. The address is stored as Parcelable if
        // DeliveryAddress implements it, otherwise as Serializable, and is left out if it is
        // neither.
        val args = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java) -> {
                    putParcelable("address", address)
                }
                Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java) -> {
                    putSerializable("address", address as Serializable?)
                }
            }
            putInt("address_id", navArgs.addressId)
            putBoolean("is_edit_address", navArgs.isEditAddress)
            putBoolean("is_selected_address", navArgs.isSelectedAddress)
            putString("position", navArgs.position)
        }
        // ViewModelProvider keeps one instance per fragment, so this factory and Bundle are used
        // only when the view model is first created.
        return ViewModelProvider(this,
            viewModelFactories.extraAssistedStatelessFactory(args))[AddressInformationFragmentVM::class.java]
    }

    @Composable
    override fun SetComposeView() {
        // If viewModelCallbacks is null, nothing is drawn.
        val viewModel = viewModelCallbacks as AddressInformationFragmentVM?
        viewModel?.let {
            AddressInformationScreen(it, findNavController())
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<DeliveryAddress>("address")?.observe(viewLifecycleOwner) { address ->
            if (address != null) {
                (viewModelCallbacks as AddressInformationFragmentVM?)?.apply {
                    // Non-null incoming street, house, city and country replace the current
                    // values, and null ones keep them. The coordinates are always replaced with
                    // their string form, so a null latitude becomes "null". If the current address
                    // is null, it stays null.
                    mutableAddress.update {
                        it?.copy(
                            streetName = address.streetName ?: it.streetName,
                            houseNumber = address.houseNumber ?: it.houseNumber,
                            city = address.city ?: it.city,
                            country = address.country ?: it.country,
                            latitude = "${address.latitude}",
                            longitude = "${address.longitude}"
                        )
                    }
                }
            }
        }
    }
}
