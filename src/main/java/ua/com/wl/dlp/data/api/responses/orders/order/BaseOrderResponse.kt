package ua.com.wl.dlp.data.api.responses.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.order.OrderRateDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.order.OrderShopDto

/**
 * An order in the history.
 */
open class BaseOrderResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("date_modify")
    val dateModify: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("total_price")
    val totalPrice: String? = null,
    @SerializedName("amount_accrued_bonus")
    val amountAccruedBonus: String? = null,
    @SerializedName("shop")
    val shop: OrderShopDto? = null,
    @SerializedName("rate")
    val rate: OrderRateDto? = null,
    @SerializedName("rate_is_editable")
    val rateIsEditable: Boolean? = null,
)
