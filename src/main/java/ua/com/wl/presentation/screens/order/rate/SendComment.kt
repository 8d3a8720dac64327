package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Waits briefly so that only a settled, changed comment is sent.
internal suspend fun sendComment(viewModel: OrderRateFragmentVM, comment: MutableState<String>, currentComment: State<String>) {
    // The comment is read after the 500 ms pause, so the check uses the text as it stands then.
    delay(500L)

    // Blank text, or text equal to currentComment, never produces an event.
    if (comment.value.isNotBlank() && comment.value != currentComment.value) {
        viewModel.events.value = OrderRateUiEvent.Comment(comment.value)
    }
}
