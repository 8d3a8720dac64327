/*
 * Gson reads the server's payment method strings, cash, card and online, into these constants.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment

import com.google.gson.annotations.SerializedName

enum class PreOrderPaymentMethodEnum {
    @SerializedName("cash")
    CASH,
    @SerializedName("card")
    CARD,
    @SerializedName("online")
    ONLINE
}
