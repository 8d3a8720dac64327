package ua.com.wl.dlp.data.api.responses.orders.pre_order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto

/**
 * One pre-order with its parameters, receipt and payment.
 */
class PreOrderResponse(
    id: Long,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("params")
    val params: PreOrderParams? = null,
    @SerializedName("receipts")
    val receipts: List<PreOrderReceiptDto>? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("discount_price")
    val discountPrice: String? = null,
    @SerializedName("delivery_price")
    val deliveryPrice: String? = null,
    @SerializedName("payment")
    val payment: PreOrderPaymentDto? = null,
    @SerializedName("payment_url")
    val paymentUrl: String? = null,
    @SerializedName("online_payment_created_at")
    val onlinePaymentCreatedAt: String? = null,
    @SerializedName("confirmation")
    val confirmation: String? = null,
) : BasePreOrderResponse(id)
