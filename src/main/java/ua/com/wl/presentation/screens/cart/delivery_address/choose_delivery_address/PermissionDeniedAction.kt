/*
 * Builds a callback that sets the given flag to true for any exception it receives.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState

internal fun permissionDeniedAction(
    isDeliveryAddress: MutableState<Boolean>,
): (Exception) -> Unit = {
    isDeliveryAddress.value = true
}
