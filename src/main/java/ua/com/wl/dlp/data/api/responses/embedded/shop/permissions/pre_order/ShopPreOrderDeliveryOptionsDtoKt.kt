@file:JvmName("ShopPreOrderDeliveryOptionsDtoKt")

package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOptions

/**
 * Copies both values one to one into the entity form.
 */
fun ShopDeliveryOptionDto.toShopPreOrderDeliveryOption(): ShopPreOrderDeliveryOption =
    ShopPreOrderDeliveryOption(
        expectedReadiness = expectedReadiness,
        daysAhead = daysAhead
    )

/**
 * A way of receiving absent from the response stays null in the entity and is not replaced by a
 * default option.
 */
fun ShopPreOrderDeliveryOptionsDto.toShopPreOrderDeliveryOptions(): ShopPreOrderDeliveryOptions =
    ShopPreOrderDeliveryOptions(
        inPlace = inPlace?.toShopPreOrderDeliveryOption(),
        inDelivery = inDelivery?.toShopPreOrderDeliveryOption(),
        inTakeaway = inTakeaway?.toShopPreOrderDeliveryOption()
    )
