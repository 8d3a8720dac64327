/*
 * Declares Retrofit endpoints for creating and reading pre-orders and for listing, reading and
 * rating orders. Pre-order calls exist in a v2 and a v2.1 form that share PreOrderRequest and
 * PreOrderResponse, while the v2.1 list returns BasePreOrderResponse items. Every path here lacks
 * a leading slash, so Retrofit appends it to the base URL's path instead of resolving it from the
 * host root. Results arrive as Response wrappers whose isSuccessful must be checked before the
 * DataResponse body is read.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse

/**
 * API Section: Orders (Pre-Orders + Order)
 */
interface OrdersApiV2 {

    // Pre-Orders

    @POST("api/mobile/v2/pre-order/")
    suspend fun createPreOrder(
        @Body preOrderRequest: PreOrderRequest
    ): Response<DataResponse<PreOrderResponse>>

    /**
     * Has the same path shape as getPreOrderDetails but under v2 instead of v2.1, and both decode
     * into PreOrderResponse.
     */
    @GET("api/mobile/v2/pre-order/{pre_order_id}/")
    suspend fun getPreOrder(
        @Path("pre_order_id") preOrderId: Long
    ): Response<DataResponse<PreOrderResponse>>

    @POST("api/mobile/v2.1/pre-order/")
    suspend fun createPreOrderV21(
        @Body preOrderRequest: PreOrderRequest
    ): Response<DataResponse<PreOrderResponse>>

    /**
     * A null page or pageSize is omitted from the query, while getPreOrders(1, 20) requests
     * api/mobile/v2.1/pre-order/?page=1&page_size=20.
     */
    @GET("api/mobile/v2.1/pre-order/")
    suspend fun getPreOrders(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BasePreOrderResponse>>>

    @GET("api/mobile/v2.1/pre-order/{pre_order_id}/")
    suspend fun getPreOrderDetails(
        @Path("pre_order_id") preOrderId: Long
    ): Response<DataResponse<PreOrderResponse>>

    // Orders

    @GET("api/mobile/v2/order/")
    suspend fun getOrders(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseOrderResponse>>>

    @GET("api/mobile/v2/order/{order_id}/")
    suspend fun getOrder(
        @Path("order_id") orderId: Long
    ): Response<DataResponse<OrderResponse>>

    /**
     * orderId fills the path and the rating travels in the body, and the reply is a
     * BaseOrderRateResponse inside DataResponse.
     */
    @POST("api/mobile/v2/order/{order_id}/rate/")
    suspend fun rateOrder(
        @Path("order_id") orderId: Long,
        @Body rateOrderRequest: RateOrderRequest
    ): Response<DataResponse<BaseOrderRateResponse>>

}
