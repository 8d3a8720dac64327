/*
 * Replaces a Bundle entry with a Long, parsing it when the entry is a numeric string.
 */
package ua.com.wl.core.extensions.android

import android.os.Bundle

fun Bundle.convertStringToLong(key: String?) {
    if (!this.containsKey(key)) return
    val s = this.getString(key)
    val longValue = s?.toLongOrNull() ?: this.getLong(key)
    this.remove(key)
    this.putLong(key, longValue)
}
