/*
 * Gson reads the server's active and inactive coupon status strings into two constants.
 */
package ua.com.wl.dlp.data.api.responses.embedded.coupon

import com.google.gson.annotations.SerializedName

enum class CouponStatusEnum {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("inactive")
    INACTIVE
}
