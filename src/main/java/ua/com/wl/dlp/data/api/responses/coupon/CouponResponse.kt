/*
 * Holds a coupon as Gson deserializes it from an API response, and derives display values from it.
 * Quantitative and valuable coupons get a usage percentage, and isUsageCounted reports which of
 * them do. The status checks build on each other: isUsable and isExpiredOrUsed both call
 * isExpired, which compares the end of date_range with today's date in the yyyy-MM-dd pattern.
 */
package ua.com.wl.dlp.data.api.responses.coupon

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.coupon.CouponOfferDto
import ua.com.wl.dlp.data.api.responses.embedded.coupon.CouponStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.coupon.CouponTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto
import ua.com.wl.dlp.utils.compareDates
import ua.com.wl.dlp.utils.formatDate
import java.util.Calendar
import ua.com.wl.utils.DatesComparison

data class CouponResponse(

    @SerializedName("id")
    val id: Long,

    @SerializedName("type")
    val type: CouponTypeEnum?,

    @SerializedName("status")
    val status: CouponStatusEnum?,

    @SerializedName("name")
    val name: String,

    @SerializedName("barcode")
    val barcode: String,

    @SerializedName("image")
    val imageUrl: String?,

    @SerializedName("description")
    val description: String,

    @SerializedName("used")
    val isUsed: Boolean,

    @SerializedName("count_used")
    val usedCount: Int,

    @SerializedName("money_spent")
    val moneySpent: String,

    @SerializedName("count_available")
    val countAvailable: Int?,

    @SerializedName("monetary_available")
    val moneyAvailable: String?,

    @SerializedName("date_range")
    val datesRange: DatesRangeDto?,

    @SerializedName("offer")
    val relatedOffer: CouponOfferDto,

    @SerializedName("shops")
    val relatedShops: List<SimpleShopDto>,

    @SerializedName("is_disposable")
    val isDisposable: Boolean,

    @SerializedName("money_left")
    val moneyLeft: String

) {

    /**
     * Returns a percentage, or 0 for any other type. For a quantitative coupon with 3 used of 12
     * available this is 3 / 12 * 100 = 25. A null countAvailable returns 0 at once.
     */
    fun getUsagePercent(): Float {
        return when (type) {
            CouponTypeEnum.QUANTITATIVE -> {
                val available = countAvailable ?: return 0F
                usedCount.toFloat() / available * 100F
            }
            CouponTypeEnum.VALUABLE -> {
                if (isDisposable) return 0F
                // Money strings are parsed as fractional amounts: "12.75" spent of "50.00"
                // gives 12.75 / 50 = 25.5%. A non-numeric string throws NumberFormatException.
                val numerator = moneySpent.toFloat()
                // A null monetary_available returns 0, but only after moneySpent has already been
                // parsed.
                val denominator = moneyAvailable?.toFloat() ?: return 0F
                numerator / denominator * 100F
            }
            else -> 0F
        }
    }

    /**
     * Because && binds tighter than ||, the disposable check applies only to VALUABLE. That
     * matches the cases where getUsagePercent computes a ratio.
     */
    fun isUsageCounted(): Boolean = type == CouponTypeEnum.QUANTITATIVE ||
            type == CouponTypeEnum.VALUABLE && !isDisposable

    fun isActive(): Boolean = status == CouponStatusEnum.ACTIVE

    /**
     * Usable only when the coupon is not yet used, its status is ACTIVE and its end date has not
     * passed.
     */
    fun isUsable(): Boolean = !isUsed && isActive() && !isExpired()

    // Expired when the range's end date lies before today
    fun isExpired(): Boolean {
        // A coupon without a date range never counts as expired.
        val range = datesRange ?: return false
        val expirationDateStr = range.dateTo
        val todayDateStr = formatDate("yyyy-MM-dd", Calendar.getInstance().time)
        return compareDates("yyyy-MM-dd", expirationDateStr, todayDateStr) == DatesComparison.BEFORE
    }

    fun isExpiredOrUsed(): Boolean = isExpired() || isUsed

}
