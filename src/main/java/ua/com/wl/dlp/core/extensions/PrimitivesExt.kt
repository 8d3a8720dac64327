/*
 * Trims and parses nullable strings. Null or unparsable input gives zero, so " 3.5 " gives 3.5f
 * and "abc" gives 0f.
 */
package ua.com.wl.dlp.core.extensions

fun String?.parseFloatOrZero(): Float {
    return this?.let {
        try {
            it.trim().toFloat()
        } catch (e: Exception) {
            0f
        }
    } ?: 0f
}

fun String?.parseIntOrZero(): Int {
    return this?.let {
        try {
            it.trim().toInt()
        } catch (e: Exception) {
            0
        }
    } ?: 0
}
