/*
 * Shows a date-time token on a text view. The day-and-month flag takes priority over the slash
 * flag, which picks a 12-hour clock with AM/PM instead of a 24-hour clock.
 */
package ua.com.wl.presentation.views.binding

import com.google.android.material.textview.MaterialTextView
import ua.com.wl.utils.DateTimeFormatter

fun MaterialTextView.setDateTime(useSlashes: Boolean,
                                 token: String?,
                                 dayAndMonth: Boolean,
                                 localize: Boolean) {
    // A null or empty token leaves the current text unchanged.
    if(token.isNullOrEmpty()) return
    val pattern = if(dayAndMonth) "d MMMM" else if(useSlashes) "hh:mm a" else "HH:mm"
    text = DateTimeFormatter.formatWithPattern(pattern, token, localize)
}
