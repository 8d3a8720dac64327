/*
 * Describes the navigation action to the chooseDeliveryAddress destination. It packs a shop
 * Address, the edit flag and the position into the argument Bundle.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

import java.io.Serializable

import ua.com.wl.dlp.data.db.entities.shop.Address

class AddressInformationFragmentDirections {
    data class ChooseDeliveryAddress(
        val address: Address?,
        val isEditAddress: Boolean,
        val position: String?
    ) : NavDirections {

        override val actionId: Int = R.id.chooseDeliveryAddress

        /**
         * A new Bundle is built on each read. The Address is written as Parcelable, else as
         * Serializable, else left out. No address_id is sent.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Address::class.java) ->{ putParcelable("address", address)}
                    Serializable::class.java.isAssignableFrom(Address::class.java) ->{ putSerializable("address", address as Serializable?)}
                }
                putBoolean("is_edit_address", isEditAddress)
                putString("position", position)
            }
    }
}
