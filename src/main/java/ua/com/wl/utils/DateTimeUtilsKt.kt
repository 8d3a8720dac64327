/*
 * Parses, compares, shifts and formats dates and times held as strings, Date and Calendar values,
 * mostly with SimpleDateFormat in the default locale and time zone. Parsing goes through parseDate
 * or the DATE_PATTERNS list, comparison goes through compareDates, and the narrower formatters
 * build on formatWithLocale and formatWithPattern. Each function creates its own SimpleDateFormat
 * instances, so no formatter is kept between calls. The relative texts use string resources, and
 * Joda-Time reads ISO input.
 */
@file:JvmName("DateTimeUtilsKt")

package ua.com.wl.utils

import android.content.Context
import io.uployal.brokenbro.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import ua.com.wl.core.extensions.android.CalendarOperation
import ua.com.wl.utils.DatesComparison.AFTER
import ua.com.wl.utils.DatesComparison.BEFORE
import ua.com.wl.utils.DatesComparison.EQUALS
import ua.com.wl.utils.DatesComparison.ERROR

/**
 * Input patterns tried one after another by [reformatDate].
 */
val DATE_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss.Z",
    "yyyy-MM-dd'T'HH:mm:ss",
    "dd.MM.yyyy HH:mm",
    "yyyy-MM-dd HH:mm",
    "yyyy.MM.dd"
)

/**
 * Returns today at midnight in the default time zone, with any given field overriding today's
 * value. Month is zero-based, as the Calendar constants are. Year, month and day are set in that
 * order before the time fields are cleared.
 */
fun createStartOfDay(year: Int? = null, month: Int? = null, day: Int? = null): Calendar {
    return Calendar.getInstance().apply {
        year?.let { set(Calendar.YEAR, it) }
        month?.let { set(Calendar.MONTH, it) }
        day?.let { set(Calendar.DAY_OF_MONTH, it) }
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

fun isHolidaySeason(): Boolean {
    // Truncated to midnight, so the whole of the last day still counts as inside the range.
    val now = createStartOfDay()

    val dec252024 =
        createStartOfDay(2024, Calendar.DECEMBER, 25)
    val jan042025 =
        createStartOfDay(2025, Calendar.JANUARY, 4)

    // Both bounds are included. Calendar compares by instant.
    return now >= dec252024 && now <= jan042025
}

fun String.isToday(): Boolean {
    // Matches only a string in exactly the yyyy-MM-dd form of the current local date.
    return this == Calendar.getInstance().formatIsoDate()
}

fun isNowOrAfterDate(date: String): Boolean {
    return compareDates(
        "yyyy-MM-dd HH:mm",
        DateTimeFormatter.formatWithPattern("yyyy-MM-dd HH:mm", date, false),
        applyOperationAndFormat("yyyy-MM-dd HH:mm")
    ).nowOrAfter()
}

fun String.addMinutesToTime(minutesToAdd: Int): String {
    // Parsing only a time puts it on the epoch day, so the result wraps past midnight: "23:50"
    // plus 20 gives "00:10". An unparseable string makes parse throw.
    val format = SimpleDateFormat("HH:mm")
    val date = format.parse(this)

    val calendar = Calendar.getInstance().apply {
        date?.let { time = it }
        add(Calendar.MINUTE, minutesToAdd)
    }

    return format.format(calendar.time)
}

fun Int.nowPlusMinutes(): Date {
    val nowMillis = Calendar.getInstance().timeInMillis
    // Each minute is 60000 ms, so 5 gives now plus 300000 ms.
    return Date(nowMillis + (this * 60000))
}

/**
 * Builds a "days left" or "hours left" text until the UTC instant in this string, choosing a
 * plural template by count. It returns null for null, empty or unparseable input, and when the
 * instant is past or less than an hour away.
 */
fun String?.getTimeLeftText(context: Context): String? {
    var result = 0 to 0

    if (!this.isNullOrEmpty()) {
        try {
            val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            utcDateFormat.parse(this)?.time?.let {
                val current = Calendar.getInstance().time.time
                val msUntilUnblock = it - current
                val days = TimeUnit.MILLISECONDS.toDays(msUntilUnblock)
                // Hours are the remainder after whole days, so they stay between 0 and 23: 50
                // hours gives 2 days and 2 hours.
                val hours = TimeUnit.MILLISECONDS.toHours(msUntilUnblock) - TimeUnit.DAYS.toHours(days)

                // TimeUnit truncates toward zero, so a moment just past gives 0 and 0 and the
                // function then returns null.
                if (days >= 0 && hours >= 0) result = days.toInt() to hours.toInt()
            }
        } catch (e: Exception) {
            // an unparseable date leaves no time left
        }
    }

    val (days, hours) = result

    if (days > 0) {
        val resDays = when {
            // Counts ending 11 to 19 are checked first: 12 takes the many form, but 21 takes the
            // singular and 23 the few form.
            days % 100 in 11..19 -> {
                R.string.DAYS_COUNT_MANY_TEMPLATE
            }
            days % 10 == 1 -> {
                R.string.DAY_COUNT_SINGULAR_TEMPLATE
            }
            days % 10 in 2..4 -> {
                R.string.DAYS_COUNT_FEW_TEMPLATE
            }
            else -> {
                R.string.DAYS_COUNT_MANY_TEMPLATE
            }
        }

        return context.getString(resDays, days)

    } else if (days == 0 && hours > 0) {
        val resHours = when {
            hours == 1 ||
                    hours == 21 -> {
                R.string.HOUR_COUNT_SINGULAR_TEMPLATE
            }
            hours in 2..4 ||
                    hours in 22..24 -> {
                R.string.HOURS_COUNT_FEW_TEMPLATE
            }
            else -> {
                R.string.HOURS_COUNT_MANY_TEMPLATE
            }
        }

        return context.getString(resHours, hours)
    }

    return null
}

/**
 * When the flag is set, converts an English 12-hour time to 24-hour: "02:30 PM" gives "14:30".
 * Otherwise the string is returned unchanged.
 */
fun String.to24HourFormat(_24hourFormatEnabled: Boolean): String {
    if (!_24hourFormatEnabled) return this

    val format = SimpleDateFormat("HH:mm")
    val date = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(this)
    return date?.let { format.format(it) }.toString()
}

/**
 * Parses both strings with one pattern and reports whether the first is BEFORE, AFTER or EQUALS
 * the second. Null or empty dates give ERROR before format is used. With both dates present, a
 * null format throws.
 */
fun compareDates(format: String?, dateOne: String?, dateTwo: String?): DatesComparison {
    return if (dateOne.isNullOrEmpty() || dateTwo.isNullOrEmpty()) ERROR else {
        val date1 = parseDate(format!!, dateOne)
        val date2 = parseDate(format, dateTwo)

        return if (date1 == null || date2 == null) ERROR else {
            when {
                date1.before(date2) -> BEFORE
                date1.after(date2) -> AFTER
                else -> EQUALS
            }
        }
    }
}

/**
 * Reformats [date] into [pattern]. Each of [DATE_PATTERNS] is tried as the input format and the
 * first one that parses [date] wins; an empty string is returned if none does.
 */
fun reformatDate(date: String?, pattern: String): String {

    if (date == null) {
        return ""
    }

    // AM/PM markers are always written in English
    fun locale(): Locale = if (pattern == "hh:mm a") {
        Locale.ENGLISH
    } else {
        Locale.getDefault()
    }

    var newDate: String = ""

    // Parsing ignores trailing text, so a string with milliseconds and a zone also matches the
    // later plain seconds pattern; only the first match is kept.
    DATE_PATTERNS.forEach {
        val isNewDateInCorrectFormat = try {
            val inputFormat = SimpleDateFormat(it)
            val outputFormat = SimpleDateFormat(pattern, locale())
            val oldDate = inputFormat.parse(date)
            if (oldDate == null) "" else outputFormat.format(oldDate)
        } catch (e: Exception) {
            ""
        }

        if (newDate.isEmpty() && isNewDateInCorrectFormat.isNotBlank()) {
            newDate = isNewDateInCorrectFormat
        }
    }

    return newDate
}

/**
 * Builds a new SimpleDateFormat for each call with the given pattern and locale.
 */
fun formatWithLocale(format: String?, date: Date, locale: Locale): String =
    SimpleDateFormat(format, locale).format(date)

fun Date.formatCalendarDay(useDefaultLocale: Boolean = false): String {
    // Under a Russian default locale, day and month names are written in Ukrainian unless
    // useDefaultLocale is true.
    val locale = if (!useDefaultLocale && Locale.getDefault() == Locale("ru", "RU")) {
        Locale("uk", "UA")
    } else {
        Locale.getDefault()
    }
    return SimpleDateFormat("E dd MMM", locale).format(this)
}

fun Date.formatWithPattern(format: String?) =
    formatWithLocale(
        format,
        this,
        Locale.getDefault()
    )

/**
 * Formats this date as yyyy-MM-dd in the default locale and time zone.
 */
fun Date.formatIsoDateOf() =
    currentCalendar().apply { time = this@formatIsoDateOf }.time.formatWithPattern("yyyy-MM-dd")

/**
 * Formats the time of day as 24-hour HH:mm.
 */
fun formatTime(date: Date) = currentCalendar().apply { time = date }.time.formatWithPattern("HH:mm")

/** Day of month and month name, e.g. "16 December", or "16 Dec" with [useShortMonth]. */
fun Date.formatDayMonth(useShortMonth: Boolean): String =
    formatWithPattern(if (useShortMonth) "d MMM" else "d MMMM")

fun applyOperationAndFormat(
    format: String
    , operation: CalendarOperation? = null
): String {
    val calendar = currentCalendar()
    when (operation) {
        is CalendarOperation.Add -> calendar.add(0, 0)
        is CalendarOperation.Roll -> calendar.roll(0, 0)
        else -> {}
    }
    return calendar.time.formatWithPattern(format)
}

/**
 * Produces the same yyyy-MM-dd form that isToday compares against.
 */
fun Calendar.formatIsoDate(): String = SimpleDateFormat("yyyy-MM-dd").format(time)

fun currentCalendar(): Calendar = Calendar.getInstance()

fun currentUtcTimestamp(): String {
    // Milliseconds are followed by three zeros to give six fractional digits, e.g. 123 ms is written 123000.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.getDefault())

    // The Z sits inside the quotes, so it is a literal letter and not a zone offset. The UTC time
    // zone makes that suffix match the printed time.
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(Date())
}

/**
 * Picks a pattern by language and year, then passes the pattern and this string to
 * DateTimeFormatter. English puts the month first and uses a 12-hour clock. The year is shown only
 * outside the current year. With timeOnly, only the clock part is printed: an English date in the
 * same year with hasTime uses "MMMM d hh:mm a".
 */
fun String.formatRelativeDate(
    isUtc: Boolean = false,
    hasTime: Boolean = false,
    timeOnly: Boolean = false
): String {
    // Joda reads this string as ISO-8601 only to find its year.
    val dateTime = DateTime(this)
    val isThisYear = DateTime.now().year() == dateTime.year()

    val eng = Locale.getDefault().language == Locale.ENGLISH.language

    val visibleYear = !isThisYear

    val pattern = if (!timeOnly) {
        if (visibleYear) {
            if (eng) {
                if (hasTime) "MMMM d yyyy hh:mm a" else "MMMM d yyyy"
            } else {
                if (hasTime) "d MMMM yyyy HH:mm" else "d MMMM yyyy"
            }
        } else {
            if (eng) {
                if (hasTime) "MMMM d hh:mm a" else "MMMM d"
            } else {
                if (hasTime) "d MMMM HH:mm" else "d MMMM"
            }
        }
    } else {
        if (eng) "hh:mm a" else "HH:mm"
    }

    DateTimeFormatter.formatWithPattern(pattern, this, isUtc).let {
        return it
    }
}

/**
 * @param format pattern should be valid
 */
fun parseDate(
    format: String,
    date: String
): Date? {
    // SimpleDateFormat.parse(String) throws ParseException when the start of the text does not
    // match.
    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    return dateFormat.parse(date)
}

/**
 * Each field is a total, not a remainder: 90 minutes apart gives 0 days, 1 hour, 90 minutes and
 * 5400 seconds. Values are negative when finish comes before start. Null or empty input gives an
 * empty DatesDiff.
 */
fun getDatesDiff(startDate: String?, finishDate: String?): DatesDiff {
    if (startDate.isNullOrEmpty() || finishDate.isNullOrEmpty()) {
        return DatesDiff()
    }

    val start = parseDate("yyyy-MM-dd HH:mm", startDate)
    val finish = parseDate("yyyy-MM-dd HH:mm", finishDate)

    return when {
        start != null && finish != null -> {
            val diff = finish.time - start.time

            val seconds = (diff / 1000)
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24

            DatesDiff(days, hours, minutes, seconds)
        }
        else -> DatesDiff()
    }
}

fun String.addMinutesToCalendar(minutesToAdd: Int?): Calendar {
    val date = SimpleDateFormat("HH:mm").parse(this)

    val calendar = Calendar.getInstance().apply {
        date?.let { time = it }
        // A null minutesToAdd throws here. The date part stays on the epoch day, as in
        // addMinutesToTime.
        add(Calendar.MINUTE, minutesToAdd!!)
    }

    return calendar
}

fun formatCalendarTime(calendar: Calendar): String {
    val timeFormat = SimpleDateFormat("HH:mm")
    return timeFormat.format(calendar.time)
}

/**
 * Reads an HH:mm:ss time and prints it as 12-hour English or 24-hour: "14:05:00" gives "02:05 PM"
 * or "14:05".
 */
fun String.formatTimeOfDay(
    amPmEnabled: Boolean
): String {
    val targetTimeFormat = if (amPmEnabled) {
        SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    } else {
        SimpleDateFormat("HH:mm")
    }

    val sourceTimeFormat = SimpleDateFormat("HH:mm:ss")

    val originTime = sourceTimeFormat.parse(this)

    return originTime?.let { targetTimeFormat.format(it) }.toString()
}
