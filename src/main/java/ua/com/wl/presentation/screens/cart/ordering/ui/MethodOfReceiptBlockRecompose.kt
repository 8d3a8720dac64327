/*
 * Captures every argument given to MethodOfReceiptBlock here and, when invoked from composition,
 * passes them through unchanged. Its uiEvent is non-null, whereas MethodOfReceiptBlockContent and
 * the column content accept null.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

private class MethodOfReceiptBlockRecompose(
    private val modifier: Modifier,
    private val shop: Shop,
    private val deliveryAddress: Boolean,
    private val uiEvent: OrderingUiEvent,
    private val onClickDeliveryAddress: () -> Unit,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        MethodOfReceiptBlock(
            modifier = modifier,
            shop = shop,
            deliveryAddress = deliveryAddress,
            uiEvent = uiEvent,
            onClickDeliveryAddress = onClickDeliveryAddress,
            sendUiEvent = sendUiEvent,
        )
    }
}
