package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

import androidx.room.Embedded

/**
 * Timing options by way of receiving: in place, delivery, takeaway ("option_time_in_place_" etc.).
 */
data class ShopPreOrderDeliveryOptions(
    @Embedded(prefix = "option_time_in_place_")
    val inPlace: ShopPreOrderDeliveryOption?,
    @Embedded(prefix = "option_time_in_delivery_")
    val inDelivery: ShopPreOrderDeliveryOption?,
    @Embedded(prefix = "option_time_in_takeaway_")
    val inTakeaway: ShopPreOrderDeliveryOption?
)
