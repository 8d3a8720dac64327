/*
 * Holds one schedule entry as a WeekDay plus start and end time strings, can tell grouped entries
 * apart, and renders itself for display.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context

import ua.com.wl.dlp.data.db.entities.shop.extensions.WeekDay.*

data class WorkingDay(
    val weekDay: WeekDay,
    val timeFrom: String,
    val timeUntil: String
) {
    // True exactly when weekDay is MON_FRI; the other inequalities follow from that equality.
    fun isMonToFri() = weekDay == MON_FRI
            && weekDay != SAT_SUN
            && weekDay != MONDAY
            && weekDay != TUESDAY
            && weekDay != WEDNESDAY
            && weekDay != THURSDAY
            && weekDay != FRIDAY
            && weekDay != SATURDAY
            && weekDay != SUNDAY

    fun isSatSun() = weekDay == SAT_SUN
            && weekDay != MON_FRI
            && weekDay != MONDAY
            && weekDay != TUESDAY
            && weekDay != WEDNESDAY
            && weekDay != THURSDAY
            && weekDay != FRIDAY
            && weekDay != SATURDAY
            && weekDay != SUNDAY

    // Times are not reformatted: "09:00" and "18:00" give the label, then "09:00 - 18:00".
    fun formatForDisplay(context: Context) = "${weekDay.toLocalizedString(context)} $timeFrom - $timeUntil"
}
