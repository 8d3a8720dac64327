/*
 * Holds a date string and a time string; either may be null.
 */
package ua.com.wl.data.extensions

data class DateTime(
    val date: String?,
    val time: String?,
)
