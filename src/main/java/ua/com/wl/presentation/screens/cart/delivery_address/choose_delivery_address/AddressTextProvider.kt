/*
 * Supplies the address label lazily: the live delivery address when it is non-null and no map
 * gesture is moving, otherwise the fixed addressText.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.State

internal class AddressTextProvider(
    private val addressText: String,
    private val deliveryAddress: State<String?>,
    private val isGestureMoving: State<Boolean>,
) : () -> String {

    override fun invoke(): String {
        val dynamicAddress = deliveryAddress.value
        return if (dynamicAddress != null && !isGestureMoving.value) dynamicAddress else addressText
    }

}
