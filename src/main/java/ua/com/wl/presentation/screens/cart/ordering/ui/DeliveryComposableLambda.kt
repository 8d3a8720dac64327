/*
 * Holds the modifier, shop, current UI event and event sender fixed at construction and forwards
 * them to Delivery, letting the instance stand wherever a composable lambda is expected.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

// Recomposes the delivery block with the arguments it was first called with.
private class DeliveryComposableLambda(
    private val modifier: Modifier,
    private val shop: Shop,
    private val uiEvent: OrderingUiEvent,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Delivery(modifier, shop, uiEvent, sendUiEvent)
    }
}
