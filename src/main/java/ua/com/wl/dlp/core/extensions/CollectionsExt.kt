package ua.com.wl.dlp.core.extensions

/**
 * A copy of the items, or an empty list for null (a key missing from the JSON).
 */
fun <T> Collection<T>?.toList(): List<T> = if (this == null) emptyList() else ArrayList(this)
