/*
 * Tells whether a shop takes pre-orders right now, from its pre-order schedule.
 * getPreOrderWorkScheduleStatus reads today's week day and the clock and hands them to
 * preOrderWorkScheduleStatus. That function turns the schedule's day codes into WorkingDay entries
 * through toWorkingDays, keeps today's entries and checks the time against their hours. A shop
 * with no schedule counts as open.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import java.util.Calendar
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.utils.compareDateWithToday
import ua.com.wl.dlp.utils.formatDate

// The pre-order work schedule status of a shop (moved here from ShopPreOrderWorkScheduleExtKt.kt,
// whose ordering-date part is not in the build yet).

fun Shop.getPreOrderWorkScheduleStatus(): ShopPreOrderWorkScheduleStatus {
    // Calendar counts week days from 1 (Sunday) to 7 (Saturday), which is the numbering the day
    // filter in preOrderWorkScheduleStatus expects.
    val dayNumberOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    val time = formatDate("HH:mm", Calendar.getInstance().time)

    return preOrderWorkScheduleStatus(this, time, dayNumberOfWeek)
}

/** The schedule's entries in week-day order (0 Monday .. 6 Sunday, then 7 Mon-Fri and 8 Sat-Sun). */
fun List<ShopPreOrderSchedule>.actualPreOrderWorkSchedule(): List<ShopPreOrderSchedule> = sortedBy { it.weekDay }

/**
 * A missing or empty schedule gives OPENED. A day code outside 0..8 makes toWorkingDays throw, and
 * that exception escapes from here.
 */
fun preOrderWorkScheduleStatus(shop: Shop, time: String, dayNumberOfWeek: Int): ShopPreOrderWorkScheduleStatus =
        shop.permissions
                ?.preOrderAvailableWorkSchedule
                .orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.sortedBy { it.weekDay }
                ?.toWorkingDays()
                ?.run {
                    // An entry for the single day wins over the Mon-Fri or Sat-Sun group. For
                    // example, on day 2 (Monday), MONDAY 10:00-14:00 and MON_FRI 09:00-18:00 leave
                    // only MONDAY. A day number outside 1..7 keeps nothing, so the shop is Closed.
                    val workingDays = when (dayNumberOfWeek) {
                        1 -> filter { it.weekDay == WeekDay.SUNDAY || it.weekDay == WeekDay.SAT_SUN }
                        2 -> filter { it.weekDay == WeekDay.MONDAY || it.weekDay == WeekDay.MON_FRI }
                        3 -> filter { it.weekDay == WeekDay.TUESDAY || it.weekDay == WeekDay.MON_FRI }
                        4 -> filter { it.weekDay == WeekDay.WEDNESDAY || it.weekDay == WeekDay.MON_FRI }
                        5 -> filter { it.weekDay == WeekDay.THURSDAY || it.weekDay == WeekDay.MON_FRI }
                        6 -> filter { it.weekDay == WeekDay.FRIDAY || it.weekDay == WeekDay.MON_FRI }
                        7 -> filter { it.weekDay == WeekDay.SATURDAY || it.weekDay == WeekDay.SAT_SUN }
                        else -> emptyList()
                    }.let { items ->
                        if (items.any { it.isMonToFri() } && items.any { !it.isMonToFri() }) items.filter { !it.isMonToFri() }
                        else items
                    }.let { items ->
                        if (items.any { it.isSatSun() } && items.any { !it.isSatSun() }) items.filter { !it.isSatSun() }
                        else items
                    }

                    if (workingDays.isNotEmpty()) {
                        // Both ends of a window count as open, and any one matching entry is
                        // enough. For example, 14:00 falls inside 10:00-14:00.
                        val isOpened = workingDays.any { (_, timeFrom, timeUntil) ->
                            time.compareDateWithToday("HH:mm", timeFrom).nowOrAfter() &&
                                    time.compareDateWithToday("HH:mm", timeUntil).nowOrBefore()
                        }
                        // Closed carries the whole sorted schedule, not only today's entries.
                        if (isOpened) ShopPreOrderWorkScheduleStatus.OPENED else ShopPreOrderWorkScheduleStatus.Closed(this)
                    } else ShopPreOrderWorkScheduleStatus.Closed(this)
                } ?: ShopPreOrderWorkScheduleStatus.OPENED

/**
 * Codes 0..6 are Monday to Sunday, 7 is Mon-Fri and 8 is Sat-Sun. Any other code throws
 * IllegalStateException.
 */
fun List<ShopPreOrderSchedule>.toWorkingDays() =
        map { schedule ->
            WorkingDay(
                    weekDay = when (schedule.weekDay) {
                        0 -> WeekDay.MONDAY
                        1 -> WeekDay.TUESDAY
                        2 -> WeekDay.WEDNESDAY
                        3 -> WeekDay.THURSDAY
                        4 -> WeekDay.FRIDAY
                        5 -> WeekDay.SATURDAY
                        6 -> WeekDay.SUNDAY
                        7 -> WeekDay.MON_FRI
                        8 -> WeekDay.SAT_SUN
                        else -> throw IllegalStateException("Day number must be in range from 0 to 8.")
                    },
                    timeFrom = schedule.timeFrom,
                    timeUntil = schedule.timeUntil
            )
        }
