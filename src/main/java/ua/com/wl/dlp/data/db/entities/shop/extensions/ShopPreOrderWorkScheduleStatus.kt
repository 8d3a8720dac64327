/*
 * Models pre-order status: OPENED carries nothing, while Closed keeps its working days and joins
 * their display strings one per line.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context

sealed class ShopPreOrderWorkScheduleStatus {
    data object OPENED : ShopPreOrderWorkScheduleStatus()
    class Closed(private val workingDays: List<WorkingDay>) : ShopPreOrderWorkScheduleStatus() {
        fun formatWorkingDays(context: Context): String {
            // An empty list throws IllegalStateException instead of returning an empty string.
            if (workingDays.isEmpty()) {
                throw IllegalStateException("Working days could not be empty, 'cause it's means that shop is working round-the-clock.")
            }

            return buildString {
                workingDays.forEachIndexed { index, workingDay ->
                    append(workingDay.formatForDisplay(context))
                    // No trailing newline is added, so two days give "A\nB".
                    if (index != workingDays.lastIndex) append("\n")
                }
            }
        }
    }
}
