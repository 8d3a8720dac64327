/*
 * Formats ISO date strings for display in the device time zone. formatDate picks one of three
 * dd.MM.yyyy patterns and hands off to formatWithPattern. That function parses with Joda DateTime,
 * converts to the default zone and ISO chronology, and renders under a locale chosen from the
 * pattern. Null or empty input yields an empty string.
 */
package ua.com.wl.utils

import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.chrono.ISOChronology

object DateTimeFormatter {
    private const val MINIMAL_AGE = 14

    init {
        Calendar.getInstance().apply {
            set(Calendar.YEAR, currentCalendar().get(Calendar.YEAR) - MINIMAL_AGE)
        }
    }

    fun formatWithPattern(pattern: String, dateString: String?, forceDefaultLocale: Boolean = false): String {
        if (dateString.isNullOrEmpty()) {
            return ""
        }

        // Both 12-hour patterns force English, so the AM/PM marker always comes out in English.
        val callLocale = if (pattern == "dd.MM.yyyy hh:mm a" || pattern == "hh:mm a") {
            Locale.ENGLISH
        } else {
            // Otherwise a Russian default locale is swapped for Ukrainian unless
            // forceDefaultLocale is set. For example, ru_RU gives uk, while en_US stays en_US.
            Locale.getDefault()
                .takeIf { !forceDefaultLocale }
                ?.takeIf { it.language == "ru" }
                ?.let { Locale("uk") }
                ?: Locale.getDefault()
        }
        // Joda's DateTime constructor throws on a string it cannot parse, so malformed input is
        // not turned into an empty result.
        return DateTime(dateString)
            .withZone(DateTimeZone.getDefault())
            .withChronology(ISOChronology.getInstance())
            .toString(pattern, callLocale)
    }

    fun formatDate(dateString: String?, dateOnly: Boolean, use12HourClock: Boolean): String {
        if (dateString.isNullOrEmpty()) {
            return ""
        }

        // dateOnly takes priority over use12HourClock. For example, (false, true) selects
        // "dd.MM.yyyy hh:mm a", which then switches to English.
        val format = when {
            dateOnly -> "dd.MM.yyyy"
            use12HourClock -> "dd.MM.yyyy hh:mm a"
            else -> "dd.MM.yyyy HH:mm"
        }
        return formatWithPattern(
            pattern = format,
            dateString = dateString,
        )
    }
}
