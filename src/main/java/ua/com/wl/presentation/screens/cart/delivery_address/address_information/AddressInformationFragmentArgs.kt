/*
 * Holds the five arguments of the address-information destination and rebuilds them from a Bundle.
 * The keys fromBundle reads must match the ones AddressInformationFragment writes. Any key that is
 * absent falls back to a default, so an empty Bundle gives a null address, addressId -1, both
 * flags false and a null position.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

data class AddressInformationFragmentArgs(
    val address:  DeliveryAddress?,
    val addressId: Int,
    val isEditAddress: Boolean,
    val isSelectedAddress: Boolean,
    val position: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressInformationFragmentArgs {
            // The class loader must be set before reading, so a custom address class can be
            // unmarshalled from the Bundle.
            bundle.setClassLoader(AddressInformationFragmentArgs::class.java.classLoader)
            val __address : DeliveryAddress?
            if (bundle.containsKey("address")) {
                // Throws only when the key is present and DeliveryAddress is neither Parcelable
                // nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java) && !Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
                    throw UnsupportedOperationException(DeliveryAddress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but stores null yields a null address.
                __address = bundle.get("address") as DeliveryAddress?
            } else {
                __address = null
            }
            // The containsKey check separates a missing id (-1) from a stored 0, which is returned
            // as 0.
            val __addressId : Int = if (bundle.containsKey("address_id")) bundle.getInt("address_id") else -1
            val __isEditAddress : Boolean = if (bundle.containsKey("is_edit_address")) bundle.getBoolean("is_edit_address") else false
            val __isSelectedAddress : Boolean = if (bundle.containsKey("is_selected_address")) bundle.getBoolean("is_selected_address") else false
            val __position : String? = if (bundle.containsKey("position")) bundle.getString("position") else null
            return AddressInformationFragmentArgs(__address, __addressId, __isEditAddress, __isSelectedAddress, __position)
        }
    }
}
