/*
 * Holds the data payload of a notification from history, which Gson fills by mapping each JSON key
 * through @SerializedName.
 */
package ua.com.wl.dlp.data.api.responses.embedded.history.notifications

import com.google.gson.annotations.SerializedName

/**
 * Every entity id is nullable, so a payload may carry any subset of them. Some keys are renamed,
 * e.g. rate_id fills orderId and table_reservation_id fills bookingId.
 */
data class NotificationDataDto(
    @SerializedName("show_push_type")
    val type: PushTypeEnum?,
    @SerializedName("badge")
    val badge: String,
    @SerializedName("sound")
    val sound: String?,
    @SerializedName("click_action")
    val clickAction: String,
    @SerializedName("shop_id")
    val shopId: Long?,
    @SerializedName("offer_id")
    val offerId: Long?,
    @SerializedName("rate_id")
    val orderId: Long?,
    @SerializedName("coupon_id")
    val couponId: Long?,
    @SerializedName("news_item_id")
    val articleId: Long?,
    @SerializedName("table_reservation_id")
    val bookingId: Long?,
    @SerializedName("pre_order_id")
    val preOrderId: Long?,
    @SerializedName("promotion_id")
    val promotionId: Long?,
    @SerializedName("charity_id")
    val charityId: Long?,
    @SerializedName("rank_id")
    val rankId: Long?,
    @SerializedName("thread_id")
    val threadId: Long?,
)
