@file:JvmName("ShopPreOrderPaymentOptionsDtoKt")

package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOptions

/**
 * Copies all three flags one to one into the entity form.
 */
fun ShopPaymentOptionDto.toShopPreOrderPaymentOption(): ShopPreOrderPaymentOption =
    ShopPreOrderPaymentOption(
        byCash = byCash,
        byCard = byCard,
        online = online
    )

/**
 * A way of receiving absent from the response stays null in the entity and is not replaced by a
 * default option.
 */
fun ShopPreOrderPaymentOptionsDto.toShopPreOrderPaymentOptions(): ShopPreOrderPaymentOptions =
    ShopPreOrderPaymentOptions(
        inPlace = inPlace?.toShopPreOrderPaymentOption(),
        inDelivery = inDelivery?.toShopPreOrderPaymentOption(),
        inTakeaway = inTakeaway?.toShopPreOrderPaymentOption()
    )
