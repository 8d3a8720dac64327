/*
 * Renders a date header for a lazy list item only when its date string differs from the thread's
 * creation date string.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both strings are compared by exact equality, so they must be formatted the same way: an equal
 * date in a different format still produces a header.
 */
internal class DateHeaderItem(
    private val date: String,
    private val threadCreatedAt: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Display the header only if it has a date other than threadCreatedAt
        if (date != threadCreatedAt) {
            DateHeader(
                modifier = Modifier
                    .padding(vertical = 8.dp),
                text = date
            )
        }
    }
}
