package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import com.google.gson.annotations.SerializedName

/**
 * What a shop allows, as a shop list sends it; ShopDetailPermissionsDto adds the details.
 */
open class BaseShopPermissionsDto(
    @SerializedName("cash_back")
    val cashBack: Int? = null,
    @SerializedName("booking")
    val isBookingAllowed: Boolean? = null,
    @SerializedName("pre_order")
    val isPreOrderAllowed: Boolean? = null,
    @SerializedName("delivery")
    val isDeliveryAllowed: Boolean? = null,
    @SerializedName("takeaway")
    val isTakeawayAllowed: Boolean? = null,
    @SerializedName("in_place")
    val isInPlaceAllowed: Boolean? = null,
    @SerializedName("online_payment")
    val isOnlinePaymentAvailable: Boolean? = null,
)
