package ua.com.wl.dlp.data.api.responses.orders.pre_order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A pre-order in the list.
 */
open class BasePreOrderResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("status")
    val status: PreOrderStatusEnum? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("readiness_datetime")
    val readinessDate: String? = null,
    @SerializedName("total_price")
    val total: String? = null,
    @SerializedName("shop")
    val shop: SimpleShopDto? = null,
)
