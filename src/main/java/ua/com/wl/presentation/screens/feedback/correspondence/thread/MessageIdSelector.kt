/*
 * Key selector that returns a thread message response's id, typed as Any, for each item.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse

internal object MessageIdSelector : (ThreadMessagesResponse) -> Any {
    override fun invoke(item: ThreadMessagesResponse): Any = item.id
}
