/*
 * Renders one thread message chosen by index, placing it and coloring it by whether its actor is a
 * consumer. Consumer messages and messages with no actor sit on the end side in the user color
 * with no title; all others sit on the start side in the manager color under the manager title. In
 * both cases the localized reason-for-ending text is highlighted inside the message text.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.presentation.compose.custom_view.highlightSubstring

class ThreadManagerMessageItems(
    private val items: List<ThreadMessagesResponse>,
    private val managerMessageColor: Color,
    private val managerTitle: String,
    private val userMessageColor: Color,
    private val column: ColumnScope,
    private val useProhibitedLocale: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, otherwise the lookup throws.
        val response = items[index]
        // Messages without an actor are shown as the user's own
        val isUser = response.actor?.isConsumer ?: true

        Message(
            modifier = with(column) {
                // Example: actor null gives isUser true, so the bubble aligns to End; actor with
                // isConsumer false aligns to Start.
                Modifier.padding(vertical = 8.dp).align(if (isUser) Alignment.End else Alignment.Start)
            },
            text = highlightSubstring(response.text, stringResource(R.string.REASON_FOR_ENDING_DIALOG)),
            backgroundColor = if (isUser) {
                // Color follows the same isUser decision as alignment, so a side always matches
                // its color.
                userMessageColor
            } else managerMessageColor,
            title = if (isUser) {
                // Only non-user messages carry a title, so the manager title never appears on the
                // user's side.
                null
            } else managerTitle,
            time = response.createdAt,
            isOwnMessage = useProhibitedLocale
        )
    }
}
