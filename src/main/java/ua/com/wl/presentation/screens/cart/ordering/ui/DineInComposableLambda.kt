/*
 * Binds the modifier, shop, current UI event and event sender at construction, and renders DineIn
 * with exactly those values each time it is invoked as a composable.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

private class DineInComposableLambda(
    private val modifier: Modifier,
    private val shop: Shop,
    private val uiEvent: OrderingUiEvent,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DineIn(modifier, shop, uiEvent, sendUiEvent)
    }
}
