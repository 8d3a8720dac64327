/*
 * Builds the list of dates a customer can pre-order for at a shop, and the warning text shown when
 * the shop's pre-order schedule is closed. buildOrderingDates walks forward one day at a time from
 * now, matches each day against the shop's pre-order schedule, and adds matching days through
 * addOrderingDate. When no count comes from getPreOrderDeliveryDays, the result is trimmed
 * afterwards. If nothing matches, it falls back to whole days labelled OTHER.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context
import io.uployal.brokenbro.R
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.utils.compareDateWithToday
import ua.com.wl.dlp.utils.formatDate
import ua.com.wl.utils.formatDayMonth
import ua.com.wl.utils.formatIsoDateOf
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.ioDispatcher
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun Shop.buildOrderingDates(useShortMonth: Boolean): List<OrderingDate> {
    var orderingDates = emptyList<OrderingDate>()
    val shopWorkSchedule = permissions?.preOrderAvailableWorkSchedule.orEmpty()

    // With an empty schedule this block is skipped, so the fallback below produces the dates.
    if (shopWorkSchedule.isNotEmpty()) {
        val preOrderDeliveryDays = this.getPreOrderDeliveryDays()

        val dates = arrayListOf<OrderingDate>()

        val millisInDay = TimeUnit.DAYS.toMillis(1)
        val dateToday = Calendar.getInstance().timeInMillis
        val dateTomorrow = dateToday + millisInDay
        val dateDayAfterTomorrow = dateTomorrow + millisInDay
        // number of days that must be present
        val neededSize = preOrderDeliveryDays ?: 3
        var dateTmp = dateToday

        // The keys are the exact millisecond values that dateTmp takes on its first three steps,
        // because it moves by exactly millisInDay. That is how addOrderingDate labels those days.
        val days = mapOf(
                dateToday to Day.TODAY,
                dateTomorrow to Day.TOMORROW,
                dateDayAfterTomorrow to Day.DAY_AFTER_TOMORROW
        )

        // The loop ends only when exactly neededSize days have matched a schedule entry.
        while (dates.size != neededSize) {
            val weekDays = shopWorkSchedule.map { it.weekDay }

            // Calendar day of week mapped to 0 (Monday) .. 6 (Sunday)
            val calendar = Calendar.getInstance()
            calendar.time = Date(dateTmp)
            val weekDayNumber = mapOf(
                    Calendar.MONDAY to 0,
                    Calendar.TUESDAY to 1,
                    Calendar.WEDNESDAY to 2,
                    Calendar.THURSDAY to 3,
                    Calendar.FRIDAY to 4,
                    Calendar.SATURDAY to 5,
                    Calendar.SUNDAY to 6
            )[calendar.get(Calendar.DAY_OF_WEEK)] ?: -1

            // A schedule entry may name a single day (0–6), or use 7 for Monday–Friday and 8 for
            // Saturday–Sunday. For example, Wednesday (2) with only 7 in the schedule is
            // available, and its hours come from entry 7.
            val dataOrderingDay = DataOrderingDay(
                    weekDays.contains(weekDayNumber) || (weekDayNumber in 0..4 && weekDays.contains(7)) || (weekDayNumber in 5..6 && weekDays.contains(8)),
                    if (weekDays.contains(weekDayNumber)) weekDayNumber else if (weekDayNumber in 0..4) 7 else 8
            )

            val preOrdering = shopWorkSchedule.find { it.weekDay == dataOrderingDay.day }
            val timeUntil = preOrdering?.timeUntil
            // This compares formatted time strings, so it relies on formatTime and timeUntil
            // sharing one zero-padded layout.
            val isNotPassedTime = timeUntil != null && timeUntil > formatTime(Date())

            // Today counts only while its closing time is still ahead of the current time. Later
            // days count whenever the schedule covers them.
            if (dataOrderingDay.isAvailable && ((dateTmp == dateToday && isNotPassedTime) || dateTmp != dateToday)) {
                addOrderingDate(shopWorkSchedule, dates, useShortMonth, days, dateTmp, dataOrderingDay.day)
            }

            dateTmp += millisInDay
        }

        // Trimming runs only with the default count of 3. An explicit count from
        // getPreOrderDeliveryDays keeps every matched day.
        if (preOrderDeliveryDays == null && dates.size >= 2) {
            val d1 = dates.getOrNull(0)

            if (d1 != null) {
                val d2 = dates.getOrNull(1)

                if (d2 != null) {
                    val d3 = dates.getOrNull(2)

                    // With today and the day after tomorrow present, all dates are kept. The third
                    // entry is rebuilt through OrderingDate.withTimeUntil using its own timeUntil.
                    orderingDates = if (d1.day == Day.TODAY && d3?.day == Day.DAY_AFTER_TOMORROW) {
                        val defaultValue = d3.timeUntil
                        dates.toMutableList().also { it[2] = OrderingDate.withTimeUntil(d3, defaultValue) }
                    } else if (d1.day == Day.TODAY && d2.day == Day.TOMORROW && d3?.day == Day.OTHER) {
                        dates.drop(1)
                    } else {
                        val defaultValue = d2.timeUntil
                        // With tomorrow first and the day after tomorrow second, tomorrow is
                        // dropped. The remaining second slot is then rebuilt from d2 and its
                        // timeUntil.
                        if (d1.day == Day.TOMORROW && d2.day == Day.DAY_AFTER_TOMORROW) {
                            dates.drop(1).toMutableList().also { it[1] = OrderingDate.withTimeUntil(d2, defaultValue) }
                        } else if (d1.day == Day.DAY_AFTER_TOMORROW) {
                            dates.drop(2).toMutableList().also { it[0] = OrderingDate.withTimeUntil(d2, defaultValue) }
                        } else if (listOf(Day.TODAY, Day.TOMORROW, Day.OTHER).contains(d1.day) && d2.day == Day.OTHER) {
                            dates.drop(2)
                        } else dates
                    }
                } else orderingDates = dates
            } else orderingDates = dates
        } else orderingDates = dates
    }

    // This runs when the schedule is empty or trimming left nothing. It produces consecutive days
    // from now with 00:00–23:59 hours, or an empty list when the count is 0.
    if (orderingDates.isEmpty()) {
        val dates = arrayListOf<OrderingDate>()

        val millisInDay = TimeUnit.DAYS.toMillis(1)
        val neededSize = getPreOrderDeliveryDays() ?: 3
        var dateTmp = Calendar.getInstance().timeInMillis

        for (index in 0 until neededSize) {
            dates += OrderingDate(
                    clientFormatDate = Date(dateTmp).formatDayMonth(useShortMonth),
                    timeFrom = "00:00",
                    timeUntil = "23:59",
                    day = Day.OTHER,
                    serverFormatDate = Date(dateTmp).formatIsoDateOf()
            )

            dateTmp += millisInDay
        }
        orderingDates = dates
    }

    return orderingDates
}

/**
 * Returns null when the shop has no delivery options. The count depends on preOrderParams: its
 * delivery type picks the DELIVERY or TAKEAWAY option, and any other type, or null params, falls
 * back to inPlace.
 */
fun Shop.getPreOrderDeliveryDays(): Int? {
    val preOrderDelivery = permissions
            ?.preOrderDeliveryOptions
            ?: return null

    return when (preOrderParams?.deliveryType) {
        PreOrderDeliveryType.DELIVERY -> preOrderDelivery.inDelivery?.daysAhead
        PreOrderDeliveryType.TAKEAWAY -> preOrderDelivery.inTakeaway?.daysAhead
        else -> preOrderDelivery.inPlace?.daysAhead
    }?.plus(1)
}

fun addOrderingDate(
        schedules: List<ShopPreOrderSchedule>,
        dates: ArrayList<OrderingDate>,
        useShortMonth: Boolean,
        days: Map<Long, Day>,
        dateInMillis: Long,
        weekDay: Int
) {
    // The hours come from the entry whose weekDay equals the resolved day, which may be group code
    // 7 or 8.
    val dateSchedule = schedules.find { it.weekDay == weekDay }
    dates += OrderingDate(
            clientFormatDate = Date(dateInMillis).formatDayMonth(useShortMonth),
            timeFrom = dateSchedule?.timeFrom?.take(5),
            timeUntil = dateSchedule?.timeUntil?.take(5),
            day = days[dateInMillis] ?: Day.OTHER,
            serverFormatDate = Date(dateInMillis).formatIsoDateOf()
    )
}

/**
 * Returns a message only when the shop's pre-order schedule status is Closed and the data store
 * reports a warning is due for this shop id. Otherwise it returns null.
 */
suspend fun getWorkScheduleWarning(context: Context, shop: Shop?, warnShopScheduleDataStore: WarnScheduleDataStore): String? {
    val workScheduleStatus = shop?.getPreOrderWorkScheduleStatus()

    return if (workScheduleStatus is ShopPreOrderWorkScheduleStatus.Closed && shop != null && warnShopScheduleDataStore.shouldWarn(shop.id)) {
        // The shop is marked as warned on ioDispatcher before the text is returned. The message is
        // the schedule hint string, a line break, and the formatted working days.
        withContext(ioDispatcher) {
            warnShopScheduleDataStore.markWarned(shop.id)
        }
        "${context.getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n${workScheduleStatus.formatWorkingDays(context)}"
    } else null
}
