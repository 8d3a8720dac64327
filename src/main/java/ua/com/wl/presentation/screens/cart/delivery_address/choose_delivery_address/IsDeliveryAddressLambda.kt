/*
 * Creates a new delivery-address flag state, starting false, on every call, so callers must keep
 * the returned instance to share it.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object IsDeliveryAddressLambda : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
