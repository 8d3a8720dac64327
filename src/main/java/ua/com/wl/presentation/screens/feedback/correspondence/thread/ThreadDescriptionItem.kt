/*
 * Renders the thread's opening description as a single message bubble in the user color, aligned
 * to the end of the enclosing column, with the thread title as subject and a localized prefix.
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse

internal class ThreadDescriptionItem(
    private val column: ColumnScope,
    private val userMessageColor: Color,
    private val response: ThreadDetailResponse,
    private val useProhibitedLocale: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // align is only available inside ColumnScope, so the stored column is entered with
        // with(column); the modifier therefore only lays out correctly when this item is placed
        // inside that same Column.
        Message(
            modifier = with(column) { Modifier.padding(vertical = 8.dp).align(Alignment.End) },
            backgroundColor = userMessageColor,
            time = response.createdAt,
            isOwnMessage = useProhibitedLocale,
            subject = response.title,
            prefix = stringResource(R.string.SUBTITLE_OF_MESSAGE),
            text = buildAnnotatedString {
                // The description is appended as plain text, with no highlighted substring as in
                // the message items.
                append(response.description)
            }
        )
    }
}
