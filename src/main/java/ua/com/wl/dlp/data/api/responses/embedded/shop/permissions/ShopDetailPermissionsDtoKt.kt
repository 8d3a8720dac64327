/*
 * Converts the detailed permissions DTO into a ShopPermissions entity, mapping each nested DTO to
 * its entity counterpart. Delivery prices, pre-order schedules and reservation schedules are
 * mapped element by element in order, so an empty list yields an empty list. Each price keeps its
 * price, priceDelta and distance. Payment and delivery options go through their own converters.
 * The reservation configuration is rebuilt field by field, and a null featureVersion stays null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.toShopPreOrderDeliveryOptions
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.toShopPreOrderPaymentOptions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopFeatureVersion
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationConfiguration
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationWorkSchedule

// Every field comes from this DTO, with or without existing permissions.
fun ShopDetailPermissionsDto.toDetailedShopPermissions(permissions: ShopPermissions?): ShopPermissions =
    permissions?.let {
        // The first seven arguments are positional and must stay in ShopPermissions constructor
        // order. featureVersion is passed by name after the three reward and happy-hours flags.
        ShopPermissions(
            cashBack, isBookingAllowed, isPreOrderAllowed, isDeliveryAllowed, isTakeawayAllowed,
            isInPlaceAllowed, isOnlinePaymentAvailable,
            preOrderPaymentOptions.toShopPreOrderPaymentOptions(),
            preOrderConfiguration.toShopPreOrderDeliveryOptions(),
            preOrderDeliveryMinimalAmount,
            preOrderDeliveryPossiblePrices.map { ShopPreOrderDeliveryPrice(price = it.price, priceDelta = it.priceDelta, distance = it.distance) },
            preOrderAvailableWorkSchedule.map {
                // Each entry keeps its weekDay and time range as given, with no sorting or
                // merging.
                ShopPreOrderSchedule(weekDay = it.weekDay, timeFrom = it.timeFrom, timeUntil = it.timeUntil)
            },
            reservationConfiguration.run {
                // run makes the configuration DTO the receiver, so the bare names below read its
                // guest limits, minimum reservation time and fully reserved flag.
                ShopReservationConfiguration(
                    minGuestsCount = minGuestsCount,
                    maxGuestsCount = maxGuestsCount,
                    minReservationTime = minReservationTime,
                    fullyReserved = fullyReserved
                )
            },
            reservationWorkSchedule.map {
                // Reservation schedule entries are copied one to one, in the DTO's order.
                ShopReservationWorkSchedule(weekDay = it.weekDay, timeFrom = it.timeFrom, timeUntil = it.timeUntil)
            },
            rewardReceipt, rewardRegular, happyHours, featureVersion = featureVersion?.let { ShopFeatureVersion(it.preOrder) }
        )
    } ?: ShopPermissions(
        cashBack, isBookingAllowed, isPreOrderAllowed, isDeliveryAllowed, isTakeawayAllowed,
        isInPlaceAllowed, isOnlinePaymentAvailable,
        preOrderPaymentOptions.toShopPreOrderPaymentOptions(),
        preOrderConfiguration.toShopPreOrderDeliveryOptions(),
        preOrderDeliveryMinimalAmount,
        preOrderDeliveryPossiblePrices.map { ShopPreOrderDeliveryPrice(price = it.price, priceDelta = it.priceDelta, distance = it.distance) },
        preOrderAvailableWorkSchedule.map {
            // This is the same mapping as the non-null branch. Keep both branches in step when a
            // field is added or changed.
            ShopPreOrderSchedule(weekDay = it.weekDay, timeFrom = it.timeFrom, timeUntil = it.timeUntil)
        },
        reservationConfiguration.run {
            // As in the other branch, the bare names here read the configuration DTO's own fields
            // through run.
            ShopReservationConfiguration(
                minGuestsCount = minGuestsCount,
                maxGuestsCount = maxGuestsCount,
                minReservationTime = minReservationTime,
                fullyReserved = fullyReserved
            )
        },
        reservationWorkSchedule.map {
            // Keeps the same weekDay, timeFrom and timeUntil mapping as the reservation schedule
            // in the other branch.
            ShopReservationWorkSchedule(weekDay = it.weekDay, timeFrom = it.timeFrom, timeUntil = it.timeUntil)
        },
        rewardReceipt, rewardRegular, happyHours,
        featureVersion = featureVersion?.let { ShopFeatureVersion(it.preOrder) }
    )
