/*
 * Parses the choose-address screen's navigation arguments out of a Bundle. Each key is optional: a
 * missing address or position yields null, and a missing is_edit_address yields false.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ua.com.wl.dlp.data.db.entities.shop.Address

data class ChooseDeliveryAddressFragmentArgs(
    val address: Address?,
    val isEditAddress: Boolean,
    val position: String?
) : NavArgs {
    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "MagicNumber")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseDeliveryAddressFragmentArgs {
            // The class loader is set so the Bundle can unparcel the Address class when it is
            // read.
            bundle.setClassLoader(ChooseDeliveryAddressFragmentArgs::class.java.classLoader)
            var address: Address? = null
            if (bundle.containsKey("address")) {
                // Address must be Parcelable or Serializable; otherwise a present address key
                // throws UnsupportedOperationException instead of being read.
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) ||
                        Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    // The cast is unchecked at compile time and fails with ClassCastException if
                    // the key holds a different type.
                    address = bundle.get("address") as Address?
                } else {
                    throw UnsupportedOperationException(Address::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val isEditAddress : Boolean
            if (bundle.containsKey("is_edit_address")) {
                isEditAddress = bundle.getBoolean("is_edit_address")
            } else {
                isEditAddress = false
            }
            val position : String?
            if (bundle.containsKey("position")) {
                position = bundle.getString("position")
            } else {
                position = null
            }
            return ChooseDeliveryAddressFragmentArgs(address, isEditAddress, position)
        }
    }
}
