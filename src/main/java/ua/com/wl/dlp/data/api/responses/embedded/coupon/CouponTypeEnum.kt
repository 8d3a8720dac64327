package ua.com.wl.dlp.data.api.responses.embedded.coupon

import com.google.gson.annotations.SerializedName

/**
 * A coupon limited by a number of uses or by an amount of money.
 */
enum class CouponTypeEnum {
    @SerializedName("quantitative")
    QUANTITATIVE,
    @SerializedName("valuable")
    VALUABLE
}
