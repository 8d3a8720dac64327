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
import ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order.OrdersRemoteMediator

class OrdersInteractorImpl(
    mapper: ErrorsMapper,
    private val ordersApi: OrdersApiV2,
    private val database: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore
) : UseCase(mapper), OrdersInteractor {
    private val ordersAssistant = OrdersAssistant(database)

    override suspend fun loadOrder(orderId: Long) = safeCall({ ordersApi.getOrder(orderId) })
        .map(getOrderResultMapper)
        .onSuccess {
            // The database is written only after a successful, mapped response, so a failed call
            // leaves the stored order unchanged.
            ordersAssistant.applyLoadedOrder(it)
        }

    /**
     * This reads only the database and never starts a network load.
     */
    override fun observeOrder(orderId: Long) = database.ordersDao.getOrderFlow(orderId)

    override suspend fun createPreOrder(preOrderVersion: String, request: PreOrderRequest) =
        safeCall(
            call = {
                when (preOrderVersion) {
                    // Any version string other than V2's, including an unknown or empty one, goes
                    // to the original pre-order endpoint.
                    PreOrderVersion.V2.version -> ordersApi.createPreOrderV2(request)
                    else -> ordersApi.createPreOrder(request)
                }
            },
            invalidResultHandler = preOrderErrorHandler
        ).map(preOrderResultMapper)

    override suspend fun loadPreOrders(
        pageNumber: Int,
        countPerPage: Int
    ) =
        safeCall({ ordersApi.getPreOrders(pageNumber, countPerPage) })
            .map(loadPreOrdersResultMapper)

    override fun preOrdersPagingData(pageSize: Int, config: PagingConfig) =
        Pager(
            config = config,
            initialKey = pageSize,
            pagingSourceFactory = { database.ordersDao.preOrdersPagingSource() }
        ).flow

    @OptIn(ExperimentalPagingApi::class)
    override fun ordersPagingData(pageSize: Int, config: PagingConfig) =
        Pager(
            config = config,
            initialKey = pageSize,
            remoteMediator = OrdersRemoteMediator(pageSize, this, pagingKeysStore),
            pagingSourceFactory = { database.ordersDao.pagingSource() }
        ).flow

    override suspend fun rateOrder(orderId: Long, request: RateOrderRequest) =
        safeCall({ordersApi.rateOrder(orderId, request)})
            .map(rateOrderResultMapper)
            .onSuccess {
                ordersAssistant.applyRatedOrder(it)
            }

    suspend fun loadOrders(
        pageNumber: Int,
        countPerPage: Int
    ) =
        safeCall({ ordersApi.getOrders(pageNumber, countPerPage) })
            .map(loadOrdersResultMapper)
            .onSuccess {
                // Each loaded page is written to the database only on success.
                ordersAssistant.applyLoadedOrders(it)
            }

    // Reads the stored order only when the DAO reports that it exists
    private suspend fun fetchOrder(orderId: Long) =
        execute {
            executeIf(
                { database.ordersDao.hasOrder(orderId) },
                { dbQuery { database.ordersDao.getOrder(orderId) } }
            )
        }

    override suspend fun loadPreOrder(preOrderId: Long, preOrderVersion: String) =
        safeCall({
            when (preOrderVersion) {
                // Uses the same fallback as createPreOrder: only V2's exact version string selects
                // the V2 endpoint.
                PreOrderVersion.V2.version -> ordersApi.getPreOrderV2(preOrderId)
                else -> ordersApi.getPreOrder(preOrderId)
            }
        }).map(loadPreOrderResultMapper)

    override suspend fun saveLastPreOrder(order: LastPreOrder) {
        database.lastPreOrderDao.save(order)
    }

    override suspend fun getLastPreOrder() =
        database.lastPreOrderDao.get(1)
}
