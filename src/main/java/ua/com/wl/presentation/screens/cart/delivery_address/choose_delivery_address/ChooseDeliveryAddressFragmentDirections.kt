/*
 * Navigation directions from the choose-address screen to the address information destination.
 * AddressInformation holds five arguments and packs them into a Bundle under fixed keys whenever
 * the navigation component reads its arguments.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R
import java.io.Serializable
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

class ChooseDeliveryAddressFragmentDirections private constructor() {
  data class AddressInformation(
    val address: DeliveryAddress?,
    val addressId: Int,
    val isEditAddress: Boolean,
    val isSelectedAddress: Boolean,
    val position: String?
  ) : NavDirections {
    override val actionId: Int = R.id.addressInformation

    override val arguments: Bundle
      @Suppress("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // The Bundle is rebuilt on each read; an address type that is neither Parcelable nor
        // Serializable is silently left out.
        if (Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        }
        result.putInt("address_id", this.addressId)
        result.putBoolean("is_edit_address", this.isEditAddress)
        result.putBoolean("is_selected_address", this.isSelectedAddress)
        result.putString("position", this.position)
        return result
      }
  }

  companion object {
    /**
     * Defaults are addressId -1, both flags false and position null, so callers supply only the
     * address.
     */
    fun toAddressInformation(address: DeliveryAddress?): NavDirections =
        AddressInformation(address, -1, false, false, null)
  }
}
