/*
 * Stores one order from the server: a new id is inserted as converted, and a known id is converted
 * together with the stored order and then updated.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.toOrder

internal suspend fun OrdersAssistant.processOrderResponse(orderResponse: OrderResponse) {
    val isPresent = database.getOrdersDao().isOrderExists(orderResponse.id)

    if (!isPresent) {
        // insert order

        val order = orderResponse.toOrder(null)

        database.getOrdersDao().insertOrder(order)

        return
    }

    // update order

    val order = database.getOrdersDao().getOrder(orderResponse.id)

    database.getOrdersDao().updateOrder(orderResponse.toOrder(order))
}
