package ua.com.wl.core.extensions.android

/**
 * How a calendar is moved before it is formatted: added to (carrying into larger fields) or
 * rolled (larger fields kept).
 */
sealed class CalendarOperation {
    class Add : CalendarOperation()
    class Roll : CalendarOperation()
}
