/*
 * Stores a modifier, the address text and an edit callback, and forwards them to the Address
 * composable when invoked during composition.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AddressLambda(
    private val modifier: Modifier,
    private val address: String,
    private val onEdit: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Address(modifier, address, onEdit)
    }
}
