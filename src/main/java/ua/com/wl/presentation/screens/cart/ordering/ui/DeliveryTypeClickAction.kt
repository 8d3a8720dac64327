/*
 * A zero-argument function object that, when invoked, sends OrderingUiEvent.DeliveryType wrapping
 * the delivery type it was built with.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryTypeClickAction(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val item: PreOrderDeliveryType
) : () -> Unit {
    override fun invoke() =
        sendUiEvent(OrderingUiEvent.DeliveryType(item))
}
