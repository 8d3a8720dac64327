/*
 * Sorts thread messages in descending order of createdAt, because the arguments go to
 * compareValues reversed, o2 before o1.
 */
package ua.com.wl.presentation.screens.feedback.correspondence

import kotlin.comparisons.compareValues

import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse

class ThreadMessagesDateComparator : Comparator<ThreadMessagesResponse> {
    override fun compare(o1: ThreadMessagesResponse, o2: ThreadMessagesResponse): Int {
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
