/*
 * Gson-mapped response holding a single url string for a coupon wallet.
 */
package ua.com.wl.dlp.data.api.responses.coupon

import com.google.gson.annotations.SerializedName

data class CouponWalletResponse(

    @SerializedName("url")
    val url: String

)
