/*
 * Renders the thread's creation date as a header, formatting the response's createdAt through
 * formatRelativeDateSimple with the locale flag and showing it with 8 dp vertical padding.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.presentation.screens.feedback.correspondence.formatRelativeDateSimple

internal class ThreadCreatedAtItem(
    private val response: ThreadDetailResponse,
    private val useProhibitedLocale: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Unlike the other date headers, the text is formatted here from the raw createdAt on each
        // composition rather than passed in ready-made.
        DateHeader(
            modifier = Modifier
                .padding(vertical = 8.dp),
            text = formatRelativeDateSimple(response.createdAt, 6, useProhibitedLocale, false)
        )
    }
}
