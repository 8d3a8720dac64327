/*
 * Map-loaded callback that sets the shared flag to true; nothing here resets it.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState

internal class MapLoadedSetter(private val onMapLoaded: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        onMapLoaded.value = true
    }
}
