/*
 * Renders one thread message chosen by index as a user-side bubble, always end-aligned in the user
 * color with no title and no check of the actor. The localized reason-for-ending text is
 * highlighted within the message text.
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

class ThreadMessageItems(
    private val items: List<ThreadMessagesResponse>,
    private val column: ColumnScope,
    private val userMessageColor: Color,
    private val useProhibitedLocale: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, otherwise the lookup throws.
        val response = items[index]
        // Unlike the manager variant, every message here gets the same placement and color,
        // whoever sent it.
        Message(
            modifier = with(column) { Modifier.padding(vertical = 8.dp).align(Alignment.End) },
            text = highlightSubstring(response.text, stringResource(R.string.REASON_FOR_ENDING_DIALOG)),
            backgroundColor = userMessageColor,
            time = response.createdAt,
            isOwnMessage = useProhibitedLocale
        )
    }
}
