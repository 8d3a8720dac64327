/*
 * Events a thread screen emits, each carrying the text of a sent or rejected message.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import ua.com.wl.presentation.screens.UiEvent

sealed class ThreadUiEvent : UiEvent() {
    data class Sent(val message: String) : ThreadUiEvent()
    data class Reject(val message: String) : ThreadUiEvent()
}
