/*
 * Holds every argument for DeliveryAddressInfo and passes them on unchanged when invoked during
 * composition, so the address panel can be handed around as a single no-argument composable.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.LatLng

private class DeliveryAddressInfoRecomposeLambda(
    private val modifier: Modifier,
    private val isCentre: Boolean,
    private val userLocation: LatLng,
    private val address: String,
    private val color: Int,
    private val enabled: Boolean,
    private val onUserLocation: () -> Unit,
    private val onChooseAddress: () -> Unit,
    private val onDeliveryAddress: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // All values are fixed vals taken at construction, so showing a changed address, colour,
        // enabled flag or callback needs a new instance.
        DeliveryAddressInfo(
            modifier = modifier,
            isCentre = isCentre,
            userLocation = userLocation,
            address = address,
            color = color,
            enabled = enabled,
            onUserLocation = onUserLocation,
            onChooseAddress = onChooseAddress,
            onDeliveryAddress = onDeliveryAddress
        )
    }
}
