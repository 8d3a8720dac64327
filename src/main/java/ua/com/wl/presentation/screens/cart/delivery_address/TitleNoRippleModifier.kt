/*
 * Adds a click handler to a modifier chain without a ripple or any other press indication.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal inline fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    crossinline onClick: () -> Unit
): Modifier = composed { // composed so the interaction source can be remembered
    // indication = null removes the visual feedback, and then appends the clickable after the
    // receiver's existing modifiers; enabled = false leaves the element unclickable.
    then(
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = { onClick() },
        )
    )
}
