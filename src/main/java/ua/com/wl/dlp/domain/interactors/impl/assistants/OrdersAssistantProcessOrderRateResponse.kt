/*
 * Applies a rating sent by the server to an order already stored in the local database, and drops
 * ratings for orders that are not stored. The stored order is copied with a new OrderRate built
 * from the response's value and evaluation time, then written back.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate

internal suspend fun OrdersAssistant.processOrderRateResponse(rateResponse: BaseOrderRateResponse) {
    val orderId = rateResponse.orderId

    val isPresent = database.getOrdersDao().isOrderExists(orderId)

    if (!isPresent) return

    // The null check still guards this read even though the existence check above has passed.
    val order = database.getOrdersDao().getOrder(orderId) ?: return

    val updatedOrder = order.copy(
        orderRate = OrderRate(
            rateResponse.rate.value,
            rateResponse.rate.evaluatedAt,
            null
        )
    )

    // copy() leaves recyclerPosition out, so carry it over from the stored order
    updatedOrder.recyclerPosition = order.recyclerPosition

    database.getOrdersDao().updateOrder(updatedOrder)
}
