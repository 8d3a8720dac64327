/*
 * Supplies pages of pre-orders by forwarding each page number and size to
 * OrdersInteractor.loadPreOrders as pageNumber and countPerPage, returning its Result untouched.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.orders.pre_order

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * Takes no page size; the base receives a fixed -1.
 */
class PreOrdersPagingSource(
    private val interactor: OrdersInteractor
) : AbsPagingSource<BasePreOrderResponse>(-1) {

    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<BasePreOrderResponse>> {
        return interactor.loadPreOrders(
            pageNumber = page,
            countPerPage = pageSize
        )
    }
}
