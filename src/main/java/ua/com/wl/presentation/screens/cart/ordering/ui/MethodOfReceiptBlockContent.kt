/*
 * Chooses the panel drawn under the delivery-type chips for a given type, and is called inside an
 * AnimatedContent scope. Every branch gets the same padding of 16 dp at the start, end and bottom,
 * with none on top.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class MethodOfReceiptBlockContent(
    private val deliveryAddress: Boolean,
    private val shop: Shop,
    private val onClickDeliveryAddress: () -> Unit,
    private val uiEvent: OrderingUiEvent?,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
) {
    @Composable
    fun AnimatedContentScope.invoke(
        type: PreOrderDeliveryType?,
    ) {
        val modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            bottom = 16.dp,
        )
        // A null type, or any value not matched below, falls to the empty else branch and draws
        // nothing.
        when (type) {
            PreOrderDeliveryType.DELIVERY -> {
                // For DELIVERY, the deliveryAddress flag picks between the address view, wired to
                // onClickDeliveryAddress, and the Delivery view, which also receives the current
                // uiEvent and sendUiEvent.
                if (deliveryAddress) {
                    DeliveryAddress(
                        modifier = modifier,
                        shop = shop,
                        onClick = onClickDeliveryAddress,
                    )
                } else {
                    Delivery(
                        modifier = modifier,
                        shop = shop,
                        event = uiEvent,
                        sendUiEvent = sendUiEvent,
                    )
                }
            }
            PreOrderDeliveryType.TAKEAWAY -> Takeout(
                modifier = modifier,
                shop = shop,
            )
            PreOrderDeliveryType.IN_PLACE -> DineIn(
                modifier = modifier,
                shop = shop,
                event = uiEvent,
                sendUiEvent = sendUiEvent,
            )
            else -> {}
        }
    }
}
