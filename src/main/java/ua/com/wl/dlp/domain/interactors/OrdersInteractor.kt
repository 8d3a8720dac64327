package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

/**
 * Orders are addressed by Long id, but createPreOrder takes the shop id as a String.
 */
interface OrdersInteractor {

    suspend fun createPreOrder(shopId: String, request: PreOrderRequest): Any
    /**
     * A comment is always required when cancelling.
     */
    suspend fun cancelOrder(id: Long, comment: String): Any
    /**
     * active is passed as an Int rather than a Boolean.
     */
    suspend fun loadOrders(active: Int, page: Int): Any
    suspend fun getOrder(id: Long): Any
    suspend fun rateOrder(id: Long, request: RateOrderRequest): Any
    suspend fun getLastPreOrder(): Any
    suspend fun saveLastPreOrder(preOrder: LastPreOrder): Any

    fun observeOrder(id: Long): Flow<*>
    /**
     * Active and all orders come from separate paged streams, each with its own start page.
     */
    fun getActiveOrdersPaged(page: Int, config: PagingConfig): Flow<PagingData<*>>
    fun getOrdersPaged(page: Int, config: PagingConfig): Flow<PagingData<*>>

}
