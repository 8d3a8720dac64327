/*
 * Builds a composable Modifier extension that appends a click handler to the modifier it gets. The
 * click is sent to an OrderShopInfoBlockClick made from the order and navigation controller, and
 * enabled switches clicks on or off.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.orders.order.Order

// Clickable modifier without a ripple indication.
class OrderShopInfoBlockModifier(
    private val enabled: Boolean,
    private val order: Order?,
    private val navController: NavController,
): @Composable Modifier.() -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // The interaction source is remembered, so it survives recomposition at each call site
        // where this modifier is applied.
        val interactionSource = remember { MutableInteractionSource() }
        // then keeps every earlier modifier in the chain and puts the clickable after them.
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = OrderShopInfoBlockClick(order, navController),
            )
        )
    }
}
