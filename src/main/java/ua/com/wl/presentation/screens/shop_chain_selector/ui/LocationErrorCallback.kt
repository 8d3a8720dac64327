/*
 * Failure callback for a location request that clears the shared loading flag and ignores the
 * exception.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState

internal class LocationErrorCallback(
    private val loadingLocation: MutableState<Boolean>,
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        loadingLocation.value = false
    }

}
