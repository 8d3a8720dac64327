/*
 * Adds a click handler to a given Modifier for one delivery type, with no visual indication, where
 * a click runs a DeliveryTypeClickAction that sends that type through sendUiEvent. It must be
 * invoked from composition, because it is @Composable and remembers its interaction source.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryTypeClickableModifier(
    private val enabled: Boolean,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val item: PreOrderDeliveryType
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembered so the same interaction source is kept across recompositions instead of being
        // recreated each time.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = DeliveryTypeClickAction(sendUiEvent, item)
            )
        )
    }
}
