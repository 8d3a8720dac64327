/*
 * Supplies the orders-specific hooks of the generic remote mediator. It fetches a page through the
 * orders interactor and reads, saves and clears the orders page counter in the proto-backed keys
 * store. Every write rebuilds the whole keys message from the latest read. Because of this, the
 * counters kept there for chains, cities and shops survive the change.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.impl.OrdersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

/**
 * Pages orders through loadOrders and keeps the next page in the ordersPage field of the shared
 * keys store.
 */
class OrdersRemoteMediator(
    initialPage: Int,
    private val interactor: OrdersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<BaseOrderResponse>, BaseOrderResponse, Order>(initialPage) {

    override suspend fun getNextKey(): Int {
        // Once onEndReached has cleared the field, this returns the field's default value rather
        // than a stored page.
        return keysDataStore.readKeys().ordersPage
    }

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseOrderResponse>> {
        return interactor.loadOrders(page, pageSize)
    }

    override suspend fun saveNextKey(nextKey: Int) {
        // Reading the current message and copying it through toBuilder changes only ordersPage and
        // leaves every other page field as stored.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .setOrdersPage(nextKey)
                .build()
        )
    }

    override suspend fun onEndReached() {
        // Clearing the field, rather than writing a page number, records that no further page is
        // stored.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .clearOrdersPage()
                .build()
        )
    }
}
