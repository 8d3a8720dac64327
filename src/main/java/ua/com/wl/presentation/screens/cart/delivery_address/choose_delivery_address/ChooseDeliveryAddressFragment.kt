/*
 * Hosts the Compose screen for choosing a delivery address. createViewModel re-packs the parsed
 * navigation arguments into a Bundle under the keys address, is_edit_address and position and
 * passes it to an assisted factory. SetComposeView draws the screen only while viewModelCallbacks
 * is non-null.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.io.Serializable
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.Navigabless

@Injectable
class ChooseDeliveryAddressFragment : ComposeFragment<ChooseDeliveryAddressFragmentVM>(),
    Navigabless {

    /**
     * createViewModel reads this lateinit field, so it must be set beforehand or the read throws.
     */
    lateinit var viewModelFactories: ViewModelFactories
    private val navArgs by navArgs<ChooseDeliveryAddressFragmentArgs>()

    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let {
            ChooseDeliveryAddressScreen(it, findNavController())
        }
    }

    override fun createViewModel(): ChooseDeliveryAddressFragmentVM {
        with(navArgs) {
            val args = Bundle().apply {
                // Chooses the put method by Address's type; if Address were neither Parcelable nor
                // Serializable, the address key would be left out.
                if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                    putParcelable("address", address as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    putSerializable("address", address as Serializable?)
                }
                putBoolean("is_edit_address", isEditAddress)
                putString("position", position)
            }

            val factory = viewModelFactories.extraAssistedStatelessFactory(args)

            // ViewModelProvider returns any view model already stored for this fragment, so these
            // args only take effect on first creation.
            return ViewModelProvider(this@ChooseDeliveryAddressFragment, factory)[ChooseDeliveryAddressFragmentVM::class.java]
        }
    }

}
