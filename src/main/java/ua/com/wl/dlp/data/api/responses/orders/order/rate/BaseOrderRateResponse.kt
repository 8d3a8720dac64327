package ua.com.wl.dlp.data.api.responses.orders.order.rate

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.order.OrderRateDto

/**
 * The rating given to an order.
 */
data class BaseOrderRateResponse(
    @SerializedName("order")
    val orderId: Long,
    @SerializedName("rate")
    val rate: OrderRateDto,
)
