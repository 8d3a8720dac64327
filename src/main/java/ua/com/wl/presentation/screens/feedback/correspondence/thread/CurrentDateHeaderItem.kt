/*
 * Renders a date header for a lazy list item, always showing the stored date string with 8 dp of
 * vertical padding and no condition on what the string contains.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CurrentDateHeaderItem(
    private val currentDate: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DateHeader(
            modifier = Modifier
                .padding(vertical = 8.dp),
            text = currentDate
        )
    }
}
