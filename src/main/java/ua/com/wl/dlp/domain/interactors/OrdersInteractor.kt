package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.domain.Result

/**
 * Orders are addressed by Long id; pre-orders also by the shop's pre-order version, e.g. "2".
 */
interface OrdersInteractor {

    /**
     * A refused pre-order fails with a PreOrderCreationException carrying the server's code.
     */
    suspend fun createPreOrder(preOrderVersion: String, request: PreOrderRequest): Result<PreOrderResponse>
    suspend fun getPreOrder(preOrderId: Long, preOrderVersion: String?): Result<PreOrderResponse>
    suspend fun loadPreOrders(pageNumber: Int, countPerPage: Int): Result<PagedResponse<BasePreOrderResponse>>
    suspend fun loadOrders(pageNumber: Int, countPerPage: Int): Result<PagedResponse<BaseOrderResponse>>
    suspend fun getOrder(orderId: Long): Result<OrderResponse>
    suspend fun rateOrder(orderId: Long, request: RateOrderRequest): Result<BaseOrderRateResponse>
    suspend fun getLastPreOrder(): LastPreOrder?
    suspend fun saveLastPreOrder(order: LastPreOrder)

    fun observeOrder(orderId: Long): Flow<Order?>
    /**
     * Active (pre-)orders and all orders come from separate paged streams, each with its own start
     * page.
     */
    fun getActiveOrdersPaged(pageSize: Int, config: PagingConfig): Flow<PagingData<BasePreOrderResponse>>
    fun getOrdersPaged(pageSize: Int, config: PagingConfig): Flow<PagingData<Order>>
}
