package ua.com.wl.dlp.data.api.responses.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.order.OrderPromotionDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.order.OrderReceiptDto

/**
 * One order with its receipt and promotions.
 */
class OrderResponse(
    id: Long,
    @SerializedName("receipt")
    val receipt: OrderReceiptDto? = null,
    @SerializedName("promotions")
    val promotions: List<OrderPromotionDto>? = null,
    @SerializedName("reward_bonuses")
    val rewardBonuses: String? = null,
) : BaseOrderResponse(id)
