/*
 * Wraps a call to AddressDetailItem in an object whose composable invoke passes on the modifier,
 * keyboard type, title, hint, current value and change callback fixed at construction.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AddressDetailItemLambda(
    private val modifier: Modifier,
    private val keyboardType: Int,
    private val title: Int,
    private val hint: Int,
    private val value: String,
    private val onValueChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        AddressDetailItem(modifier, keyboardType, title, hint, value, onValueChange)
    }
}
