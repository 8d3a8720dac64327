/*
 * Renders InfoBlock for a thread detail response, passing the stored callback as its reject
 * handler.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse

internal class InfoBlockContent(
    private val thread: ThreadDetailResponse,
    private val useProhibitedLocale: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    fun Content() {
        // The is24Hour parameter receives the useProhibitedLocale flag as is.
        InfoBlock(
            response = thread,
            is24Hour = useProhibitedLocale,
            onReject = onClick
        )
    }
}
