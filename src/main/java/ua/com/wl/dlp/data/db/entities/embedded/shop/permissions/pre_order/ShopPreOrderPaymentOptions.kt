package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

import androidx.room.Embedded

/**
 * Payment options by way of receiving: in place, delivery, takeaway ("option_in_place_" etc.).
 */
data class ShopPreOrderPaymentOptions(
    @Embedded(prefix = "option_in_place_")
    val inPlace: ShopPreOrderPaymentOption?,
    @Embedded(prefix = "option_in_delivery_")
    val inDelivery: ShopPreOrderPaymentOption?,
    @Embedded(prefix = "option_in_takeaway_")
    val inTakeaway: ShopPreOrderPaymentOption?
)
