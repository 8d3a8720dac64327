/*
 * Derives a shop's pre-order choices from its permission flags: offered delivery types, payment
 * methods per delivery type, a preselected method, the first orderable date and time, and an
 * estimated-time label. Preparing minutes per delivery type, defaulting to 60, drive both the slot
 * calculation and the label. Payment candidates keep a fixed cash, card, online order, and the
 * preselection relies on it. Slot times are compared as strings, so they must share one
 * zero-padded format to sort like clock times.
 */
package ua.com.wl.data.extensions

import android.content.Context
import io.uployal.brokenbro.R
import java.util.Calendar
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.buildOrderingDates
import ua.com.wl.utils.addMinutesToTime
import ua.com.wl.utils.formatIsoDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.isToday
import ua.com.wl.utils.nowPlusMinutes

// Falls back to 60 minutes when no preparing time is configured for the delivery type.
fun Shop?.getPreOrderMinutes(type: PreOrderDeliveryType? = null): Int =
    mapOf(
        PreOrderDeliveryType.DELIVERY to this?.permissions?.preOrderDeliveryOptions?.inDelivery?.expectedReadiness,
        PreOrderDeliveryType.TAKEAWAY to this?.permissions?.preOrderDeliveryOptions?.inTakeaway?.expectedReadiness,
        PreOrderDeliveryType.IN_PLACE to this?.permissions?.preOrderDeliveryOptions?.inPlace?.expectedReadiness,
    )[type ?: this?.preOrderParams?.deliveryType] ?: 60

/**
 * Returns an empty list for a null shop, missing permissions, or pre-order not explicitly allowed,
 * since a null flag counts as not allowed. Otherwise the result is ordered delivery, takeaway, in
 * place.
 */
fun Shop?.getDeliveryTypes(): List<PreOrderDeliveryType> =
    this?.permissions
        ?.takeIf { it.isPreOrderAllowed == true }
        ?.let { preOrderPermissions ->
            listOfNotNull(
                PreOrderDeliveryType.DELIVERY.takeIf { preOrderPermissions.isDeliveryAllowed == true },
                PreOrderDeliveryType.TAKEAWAY.takeIf { preOrderPermissions.isTakeawayAllowed == true },
                PreOrderDeliveryType.IN_PLACE.takeIf { preOrderPermissions.isInPlaceAllowed == true },
            )
        } ?: emptyList()

/**
 * Missing permissions give no methods, while permissions without payment options default to cash
 * only. A null delivery type gives an empty list.
 */
fun Shop.getPaymentMethods(
    deliveryType: PreOrderDeliveryType?,
): List<PreOrderPaymentMethod> {
    val preOrderPermissions = this.permissions ?: return emptyList()
    val optionsByType =
        preOrderPermissions.preOrderPaymentOptions
            ?: return listOf(PreOrderPaymentMethod.CASH)
    return when (deliveryType) {
        PreOrderDeliveryType.DELIVERY -> preOrderPermissions.getPaymentMethodsForOption(optionsByType.inDelivery)
        PreOrderDeliveryType.TAKEAWAY -> preOrderPermissions.getPaymentMethodsForOption(optionsByType.inTakeaway)
        PreOrderDeliveryType.IN_PLACE -> preOrderPermissions.getPaymentMethodsForOption(optionsByType.inPlace)
        else -> emptyList()
    }
}

/**
 * Online needs both the option's own flag and the shop-wide online availability on the receiver. A
 * null option yields an empty list.
 */
fun ShopPermissions.getPaymentMethodsForOption(
    option: ShopPreOrderPaymentOption?,
): List<PreOrderPaymentMethod> =
    option
        ?.let {
            listOfNotNull(
                PreOrderPaymentMethod.CASH.takeIf { option.byCash == true },
                PreOrderPaymentMethod.CARD.takeIf { option.byCard == true },
                PreOrderPaymentMethod.ONLINE.takeIf {
                    option.online == true && this.isOnlinePaymentAvailable == true
                },
            )
        } ?: emptyList()

/**
 * Returns the first of cash, card and online that passes the test, so cash or card wins whenever
 * offered. Online is returned only as the sole method, and only when isOnlinePaymentEnabled is not
 * true and the date clause is false. Returns null for a null shop or when nothing passes.
 */
fun Shop?.findAvailablePaymentMethod(
    deliveryType: PreOrderDeliveryType?,
    isOnlinePaymentEnabled: Boolean?,
    selectedDate: String?,
    isOrderOnlinePayAllowed: Boolean,
): PreOrderPaymentMethod? =
    this?.getPaymentMethods(deliveryType)?.find {
        it != PreOrderPaymentMethod.ONLINE ||
            (
                !(selectedDate != null && !selectedDate.isToday() && isOrderOnlinePayAllowed) &&
                    isOnlinePaymentEnabled != true
            )
    }

fun Shop.getOrderingDateTime(
    isRequiredAdditionalTimeForPreparing: Boolean,
    deliveryType: PreOrderDeliveryType?,
): DateTime {
    // Preparing minutes shift the window: opening moves later, closing moves earlier, and the
    // earliest possible time is now plus those minutes.
    val preparingTimesInMinutes = getPreOrderMinutes(deliveryType)
    val orderingDates = this.buildOrderingDates(isRequiredAdditionalTimeForPreparing)
    val dateToCompareFormat = Calendar.getInstance().formatIsoDate()
    val timeToCompare = formatTime(preparingTimesInMinutes.nowPlusMinutes())
    // With no ordering dates at all, both fields are null.
    val firstDate = orderingDates.firstOrNull() ?: return DateTime(date = null, time = null)
    val timeFrom =
        firstDate.timeFrom?.let { it.addMinutesToTime(preparingTimesInMinutes) }
    val timeUntil =
        firstDate.timeUntil?.let { it.addMinutesToTime(-preparingTimesInMinutes) }
    val canUseTodayWithTimeFrom =
        firstDate.serverFormatDate != dateToCompareFormat ||
            timeFrom == null ||
            timeToCompare >= timeFrom
    // Example with 30 preparing minutes and today open from 09:00 to 22:00: timeFrom is 09:30 and
    // timeUntil is 21:30. At 10:00, timeToCompare is 10:30, which is not below 09:30, so the slot
    // starts at 10:30. At 08:30, 09:00 is below 09:30, so the shifted opening is used. A future
    // date always gets the shifted opening.
    var calculatedTimeFrom =
        if (canUseTodayWithTimeFrom && firstDate.serverFormatDate == dateToCompareFormat) timeToCompare else timeFrom

    // Today is dropped once the earliest time passes the shifted closing, e.g. at 21:45 the value
    // 22:15 exceeds 21:30.
    return if (
        (firstDate.serverFormatDate == dateToCompareFormat && timeUntil != null) &&
        (
            timeToCompare > timeUntil ||
                timeUntil < calculatedTimeFrom.toString()
        )
    ) {
        // With a single ordering date, index 0 is reused, giving that same date at its shifted
        // opening time.
        val secondDate = orderingDates.getOrNull(if (orderingDates.size > 1) 1 else 0)

        if (secondDate == null) {
            DateTime(
                date = null,
                time = null,
            )
        } else {
            // The later slot takes its shifted opening time without any comparison against now.
            calculatedTimeFrom =
                secondDate.timeFrom?.let { it.addMinutesToTime(preparingTimesInMinutes) }
            DateTime(
                date = secondDate.serverFormatDate,
                time = calculatedTimeFrom,
            )
        }
    } else {
        DateTime(
            date = firstDate.serverFormatDate,
            time = calculatedTimeFrom,
        )
    }
}

fun Shop?.getEstimatedTimeText(
    needTrim: Boolean,
    context: Context,
    estimatedTimeTitle: String,
): String {
    // No delivery type is passed, so the minutes come from the shop's own pre-order delivery type,
    // or 60.
    val preparingTimesInMinutes = this.getPreOrderMinutes()
    // A null shop or date is not equal to false, so it falls through to the duration text.
    return if (this?.preOrderParams?.date?.isToday() == false) {
        this?.preOrderParams?.formatDateTime(needTrim)
            ?: ""
    } else {
        // Example: 90 minutes gives 1 hour 30 minutes, 120 gives 2 hours with no minutes part, and
        // 45 gives the minutes-only text.
        val hours = preparingTimesInMinutes / 60
        val minutes = preparingTimesInMinutes % 60
        when {
            hours >= 1 ->
                if (minutes > 0) {
                    "$estimatedTimeTitle${context.getString(R.string.HOURS_MINS, hours, minutes)}"
                } else {
                    "$estimatedTimeTitle${context.getString(R.string.HOURS, hours)}"
                }
            else -> "$estimatedTimeTitle${context.getString(R.string.MINS, preparingTimesInMinutes)}"
        }
    }
}
