package ua.com.wl.utils

/**
 * The distance between two dates, each field a truncated total; all zero when it can't be told.
 */
data class DatesDiff(
    val days: Long = 0,
    val hours: Long = 0,
    val minutes: Long = 0,
    val seconds: Long = 0
)
