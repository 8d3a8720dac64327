/*
 * Shows a one-line address that animates from old to new text whenever the address string changes,
 * with TextContent drawing each state.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
private fun AddressContent(
    modifier: Modifier,
    address: String,
    textStyle: TextStyle,
) {
    AnimatedContent(
        targetState = address,
        modifier = modifier
    ) { state ->
        TextContent(
            textStyle = textStyle,
            state = state
        )
    }
}
