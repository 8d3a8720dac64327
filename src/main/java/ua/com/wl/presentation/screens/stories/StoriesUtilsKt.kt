package ua.com.wl.presentation.screens.stories

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse

fun List<ConsumerReferralsResponse>.convertListConsumerReferralsToString() : String{
    return joinToString(separator = ", ", prefix = "", postfix = "", transform = { "${it.id}:${it.name}" })
}

fun convertMapConsumerReferralsToString(map : LinkedHashMap<Long, String>) : String{
    return map.entries.joinToString(separator = ", ") { "${it.key}:${it.value}" }
}

// Parses "id:value, id:value" back into an ordered map.
fun String.parseConsumerReferralsMap(): LinkedHashMap<Long, String> {
    val resultMap: LinkedHashMap<Long, String> =  LinkedHashMap()
    split(", ")
        .filter { it.isNotEmpty() }
        .forEach {
            // Each non-empty entry needs a colon. An entry without one throws, and a
            // non-numeric id throws at toLong. Text after the first colon is kept as the value, and a name
            // containing ", " is split into a broken entry.
            val (key, value) = it.split(":", limit = 2)
            resultMap[key.toLong()] = value
        }
    return resultMap
}

// Returns the given date (or today) moved to the current year, and the date daysForward days later, both as yyyy-MM-dd.
fun getDateRange(date: String? = null, daysForward: Int = 1): Pair<String, String> {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val now = Calendar.getInstance()
    var startDate: Date?

    if (date.isNullOrEmpty()) {
        startDate = now.time
    } else {
        startDate = dateFormat.parse(date)
    }

    val calendar = Calendar.getInstance()
    if (startDate != null) {
        calendar.time = startDate
    }
    // Only the month and day of the input survive, and the end date can roll into the next year.
    calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
    startDate = calendar.time

    val startLimit = dateFormat.format(startDate)

    calendar.add(Calendar.DAY_OF_YEAR, daysForward)
    val endLimit = dateFormat.format(calendar.time)

    return Pair(startLimit, endLimit)
}
