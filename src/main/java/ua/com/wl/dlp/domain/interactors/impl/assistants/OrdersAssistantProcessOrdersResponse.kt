/*
 * Saves one page of a paged order list into the database and gives each order a recycler position
 * built from the page number, page size and item index. A page with no number or no size is
 * ignored. An item whose id is already stored is converted together with the stored order and
 * updated; any other item is inserted.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.toPagedOrder
import ua.com.wl.dlp.utils.toRecyclerPosition

internal suspend fun OrdersAssistant.processOrdersResponse(pagedResponse: PagedResponse<BaseOrderResponse>) {
    val pageNumber = pagedResponse.pageNumber ?: return
    val countPerPage = pagedResponse.countPerPage ?: return

    // the first page clears the stored orders

    if (pageNumber == 1) {
        database.getOrdersDao().deleteOrders()
    }

    pagedResponse.items.forEachIndexed { index, baseOrderResponse ->
        val recyclerPosition = pageNumber.toRecyclerPosition(countPerPage, index)

        if (database.getOrdersDao().isOrderExists(baseOrderResponse.id)) {
            // update order

            val order = database.getOrdersDao().getOrder(baseOrderResponse.id)

            database.getOrdersDao().updateOrder(baseOrderResponse.toPagedOrder(recyclerPosition, order))
        } else {
            // insert order

            val order = baseOrderResponse.toPagedOrder(recyclerPosition, null)

            database.getOrdersDao().insertOrder(order)
        }
    }
}
