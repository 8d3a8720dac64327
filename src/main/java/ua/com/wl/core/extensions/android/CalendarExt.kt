/*
 * Parses a nullable date string into a Calendar, falling back to the current time from
 * currentCalendar() when the string is null, empty, unparseable or parses to null.
 */
package ua.com.wl.core.extensions.android

import java.util.Calendar
import java.util.Date

import ua.com.wl.utils.currentCalendar
import ua.com.wl.utils.parseDate

fun String?.parseCalendar(parseFormat: String): Calendar {
    val calendar = currentCalendar()

    if (!isNullOrEmpty()) {
        val date: Date? = try {
            parseDate(parseFormat, this)
        } catch (e: Exception) {
            return calendar
        }
        calendar.time = date ?: calendar.time
    }

    return calendar
}
