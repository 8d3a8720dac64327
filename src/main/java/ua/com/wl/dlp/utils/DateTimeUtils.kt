/*
 * Formats, parses and compares date strings with SimpleDateFormat in the default locale.
 * compareDates parses both strings with parseDate and reports their order.
 */
package ua.com.wl.dlp.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ua.com.wl.utils.DatesComparison

fun compareDates(pattern: String?, date1: String?, date2: String?): DatesComparison {
    // Null or empty input never reaches the parser and is reported as ERROR.
    return if (date1.isNullOrEmpty() || date2.isNullOrEmpty()) {
        DatesComparison.ERROR
    } else {
        val parsedDate1 = parseDate(pattern, date1)
        val parsedDate2 = parseDate(pattern, date2)

        // Either string failing to parse also gives ERROR. For example, "2024-01-05" against
        // "2024-01-07" with pattern "yyyy-MM-dd" gives BEFORE.
        if (parsedDate1 == null || parsedDate2 == null) {
            DatesComparison.ERROR
        } else {
            if (parsedDate1.before(parsedDate2)) {
                DatesComparison.BEFORE
            } else {
                if (parsedDate1.after(parsedDate2)) {
                    DatesComparison.AFTER
                } else {
                    DatesComparison.EQUALS
                }
            }
        }
    }
}

fun formatDate(pattern: String?, date: Date?): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

fun parseDate(pattern: String?, date: String): Date? {
    // The ParsePosition overload returns null instead of throwing when parsing fails, and any text
    // after the parsed portion is ignored.
    return SimpleDateFormat(pattern, Locale.getDefault()).parse(date, ParsePosition(0))
}

/**
 * Compares this date with [date], both in [pattern]; for a time-only pattern both stand for today.
 */
fun String.compareDateWithToday(pattern: String, date: String): DatesComparison =
    compareDates(pattern, this, date)
