/*
 * Converts the base permission flags of a shop DTO into the stored ShopPermissions entity. The
 * seven flags always come from the DTO. When permissions is null, every detail field is left at
 * the ShopPermissions constructor defaults.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions

/**
 * Converts the base DTO to a [ShopPermissions] entity, keeping the detail fields of [permissions] if it is not null.
 */
fun BaseShopPermissionsDto.toShopPermissions(permissions: ShopPermissions?): ShopPermissions =
    permissions?.let {
        // Arguments are positional, so their order must match the ShopPermissions constructor,
        // from cashBack through featureVersion.
        ShopPermissions(
            cashBack, isBookingAllowed, isPreOrderAllowed, isDeliveryAllowed,
            isTakeawayAllowed, isInPlaceAllowed, isOnlinePaymentAvailable,
            it.preOrderPaymentOptions, it.preOrderDeliveryOptions, it.preOrderDeliveryMinimalAmount,
            it.preOrderDeliveryPossiblePrices, it.preOrderAvailableWorkSchedule, it.reservationConfiguration,
            it.reservationWorkSchedule, it.rewardReceipt, it.rewardRegular, it.happyHours, it.featureVersion
        )
    } ?: ShopPermissions(
        cashBack, isBookingAllowed, isPreOrderAllowed, isDeliveryAllowed,
        isTakeawayAllowed, isInPlaceAllowed, isOnlinePaymentAvailable
    )
