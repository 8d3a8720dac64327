/*
 * Builds a click modifier with no visual feedback that runs onMap when the element is tapped while
 * enabled.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clickable modifier without a ripple indication.
private fun Modifier.noRippleClickable(enabled: Boolean, onMap: (() -> Unit)?): Modifier = composed {
    // Remembered inside composed, so each modified element keeps one interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    this.then(
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled
        ) {
            // A null onMap leaves the element clickable, but a tap does nothing.
            onMap?.invoke()
        }
    )
}
