/*
 * Implements the orders interactor on top of UseCase: each network call to OrdersApiV2 runs inside
 * safeCall, and the response is mapped into a result. For a single order, a rating and an order
 * list, a successful payload is also passed to OrdersAssistant, which is built on the same
 * UployalDatabase. The paged order history uses a Pager whose remote mediator gets this interactor
 * and the paging-key store, while its pages are read from the orders DAO. Active pre-orders page
 * through PreOrdersPagingSource, which receives this interactor, with no database in between.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.OrdersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.impl.assistants.OrdersAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.processOrderRateResponse
import ua.com.wl.dlp.domain.interactors.impl.assistants.processOrderResponse
import ua.com.wl.dlp.domain.interactors.impl.assistants.processOrdersResponse
import ua.com.wl.dlp.domain.pagination.paging_sources.orders.pre_order.PreOrdersPagingSource
import ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order.OrdersRemoteMediator

class OrdersInteractorImpl(
    mapper: ErrorsMapper,
    private val ordersApi: OrdersApiV2,
    private val database: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore
) : UseCase(mapper), OrdersInteractor {
    /**
     * The assistant shares the interactor's database instance, so DAO readers such as observeOrder
     * and the paged orders query the same database it works on.
     */
    private val ordersAssistant = OrdersAssistant(database)

    override suspend fun getOrder(orderId: Long) = safeCall({ ordersApi.getOrder(orderId) })
        .map(getOrderResultMapper)
        .onSuccessSuspend {
            // `!!` throws if the mapped success value is null, so the assistant is only called
            // with a present payload.
            ordersAssistant.processOrderResponse(it!!)
        }

    /**
     * Returns the DAO flow directly, so collectors get rows from the same database the assistant
     * is given after getOrder, rateOrder and loadOrders.
     */
    override fun observeOrder(orderId: Long) = database.getOrdersDao().getOrderFlow(orderId)

    override suspend fun createPreOrder(preOrderVersion: String, request: PreOrderRequest) =
        safeCall(
            call = {
                when (preOrderVersion) {
                    // Only a string equal to PreOrderVersion.V2.version selects createPreOrderV21.
                    // Any other string, including an unknown one, falls back to createPreOrder.
                    PreOrderVersion.V2.version -> ordersApi.createPreOrderV21(request)
                    else -> ordersApi.createPreOrder(request)
                }
            },
            invalidResultHandler = preOrderErrorHandler
        ).map(preOrderResultMapper)

    /**
     * The mapped result is returned without any database write, unlike loadOrders.
     */
    override suspend fun loadPreOrders(
        pageNumber: Int,
        countPerPage: Int
    ) =
        safeCall({ ordersApi.getPreOrders(pageNumber, countPerPage) })
            .map(loadPreOrdersResultMapper)

    /**
     * pageSize is used as the pager's initialKey, so it is the key of the first load. Each
     * invalidation makes a new PreOrdersPagingSource around this interactor.
     */
    override fun getActiveOrdersPaged(pageSize: Int, config: PagingConfig) =
        Pager(
            config = config,
            initialKey = pageSize,
            pagingSourceFactory = { PreOrdersPagingSource(this) }
        ).flow

    /**
     * pageSize goes to the mediator, not to the PagingConfig. The displayed items always come from
     * the DAO paging source.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getOrdersPaged(pageSize: Int, config: PagingConfig) =
        Pager(
            config = config,
            remoteMediator = OrdersRemoteMediator(pageSize, this, pagingKeysStore),
            pagingSourceFactory = { database.getOrdersDao().pagingSource() }
        ).flow

    override suspend fun rateOrder(orderId: Long, request: RateOrderRequest) =
        safeCall({ordersApi.rateOrder(orderId, request)})
            .map(rateOrderResultMapper)
            .onSuccessSuspend {
                ordersAssistant.processOrderRateResponse(it!!)
            }

    override suspend fun loadOrders(
        pageNumber: Int,
        countPerPage: Int
    ) =
        safeCall({ ordersApi.getOrders(pageNumber, countPerPage) })
            .map(loadOrdersResultMapper)
            .onSuccessSuspend {
                // The list payload goes to the assistant only on success. A failed call leaves the
                // database untouched.
                ordersAssistant.processOrdersResponse(it!!)
            }

    // Reads the stored order only when the DAO reports that it exists
    private suspend fun fetchOrder(orderId: Long) =
        execute {
            executeIf(
                { database.getOrdersDao().isOrderExists(orderId) },
                { dbQuery { database.getOrdersDao().getOrder(orderId) } }
            )
        }

    override suspend fun getPreOrder(preOrderId: Long, preOrderVersion: String?) =
        safeCall({
            // A null preOrderVersion does not match V2, so it uses getPreOrder.
            when (preOrderVersion) {
                PreOrderVersion.V2.version -> ordersApi.getPreOrderDetails(preOrderId)
                else -> ordersApi.getPreOrder(preOrderId)
            }
        }).map(loadPreOrderResultMapper)

    override suspend fun saveLastPreOrder(order: LastPreOrder) {
        database.getLastPreOrderDao().save(order)
    }

    /**
     * Always asks the last-pre-order DAO for argument 1, whatever order was passed to
     * saveLastPreOrder.
     */
    override suspend fun getLastPreOrder() =
        database.getLastPreOrderDao().get(1)
}
