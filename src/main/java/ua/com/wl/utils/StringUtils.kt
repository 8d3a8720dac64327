/*
 * Formats a numeric string with French digit grouping but a dot as the decimal separator.
 */
package ua.com.wl.utils

import java.text.NumberFormat
import java.util.Locale

@JvmOverloads
fun String.formatFrenchNumber(trailingDecimalPlaces: Int? = null): String {
    val formatter = NumberFormat.getNumberInstance(Locale.FRANCE)
    trailingDecimalPlaces?.let {
        formatter.minimumFractionDigits = it
        formatter.maximumFractionDigits = it
    }
    // Input may use a comma or a dot; non-numeric text throws NumberFormatException. For example,
    // "1234,5" with 2 places gives "1 234.50", where the gap is the French grouping character.
    return formatter.format(this.replace(',', '.').toDouble()).replace(',', '.')
}
