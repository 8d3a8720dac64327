/*
 * Builds navigation actions from the ordering screen to the destinations for choosing a delivery
 * address and for showing address information. Each action carries its fields and writes them into
 * a Bundle under fixed keys, which the destination reads back. The companion factories fix most
 * arguments: only the address id and the selected flag come from the caller.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R
import java.io.Serializable
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

class OrderingFragmentDirections {
  public companion object {
    /**
     * Address choice always starts with no address, outside edit mode and with no position.
     */
    public fun chooseDeliveryAddress(): NavDirections =
        ChooseDeliveryAddress(null, false, null)

    /**
     * isEditAddress is always true here, while address and position stay null.
     */
    public fun addressInformation(addressId: Int, isSelectedAddress: Boolean): NavDirections =
        AddressInformation(null, addressId, true, isSelectedAddress, null)
  }

  public data class ChooseDeliveryAddress(
    public val address: Address? = null,
    public val isEditAddress: Boolean,
    public val position: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.chooseDeliveryAddress

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The address is stored as Parcelable or Serializable depending on which interface Address
        // implements; if it implements neither, no "address" key is written.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        }
        result.putBoolean("is_edit_address", this.isEditAddress)
        result.putString("position", this.position)
        return result
      }
  }

  public data class AddressInformation(
    public val address: DeliveryAddress? = null,
    public val addressId: Int,
    public val isEditAddress: Boolean,
    public val isSelectedAddress: Boolean,
    public val position: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.addressInformation

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same choice as for Address, applied to DeliveryAddress; a null address is still written
        // under the "address" key when either branch applies.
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
}
