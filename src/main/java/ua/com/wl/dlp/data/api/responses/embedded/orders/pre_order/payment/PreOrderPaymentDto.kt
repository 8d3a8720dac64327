/*
 * How a pre-order is paid: a method constant, a payment URL and payload as text, and whether it is
 * paid. Each of these may be absent.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment

import com.google.gson.annotations.SerializedName

data class PreOrderPaymentDto(
    @SerializedName("method")
    val method: PreOrderPaymentMethodEnum? = null,
    @SerializedName("payment_url")
    val paymentUrl: String? = null,
    @SerializedName("payload")
    val payload: String? = null,
    @SerializedName("is_paid")
    val isPaid: Boolean? = null,
)
