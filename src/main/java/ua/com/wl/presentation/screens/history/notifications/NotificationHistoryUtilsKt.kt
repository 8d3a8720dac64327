/*
 * Turns a NotificationResponse's arguments into display text in two ways: formatNotificationText
 * looks up a string by the response key and spreads every argument into it, while applyIfArgsCount
 * runs a fixed-arity formatter only on an exact argument count.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import ua.com.wl.core.extensions.android.getStringByNameFormatted
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse

fun formatNotificationText(context: Context, response: NotificationResponse?): String? {
    if (response != null) {
        val args = response.argList
        if (args != null) {
            // The resource is chosen by the name in response.key at run time, so no argument count
            // is checked here.
            return context.getStringByNameFormatted(response.key, *args.toTypedArray())
        }
    }
    return null
}

/** Formats the arguments only when their count matches the expected one. */
fun NotificationResponse?.applyIfArgsCount(count: Int, function: (List<String>) -> String?): String? {
    val list = this?.argList
    // The match is exact, not a minimum: with count 2, a list of 3 also returns null.
    return if (list != null && list.size == count) function(list) else null
}
