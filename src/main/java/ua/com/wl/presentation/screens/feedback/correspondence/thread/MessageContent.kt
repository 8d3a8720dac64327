/*
 * Carries the values for one message bubble and renders Message with them when Content is
 * composed, converting the stored color before it is passed on.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

internal class MessageContent(
    private val modifier: Modifier,
    private val backgroundColor: Long,
    private val time: String,
    private val useProhibitedLocale: Boolean,
    private val title: String,
    private val subject: String,
    private val text: AnnotatedString,
    private val textSubtitle: String
) {

    @Composable
    fun Content() {
        // The Long color is reinterpreted bit for bit as a ULong for the Color constructor that
        // takes packed bits, so -1L becomes all ones. useProhibitedLocale drives isOwnMessage, and
        // textSubtitle becomes the prefix.
        Message(
            modifier = modifier,
            backgroundColor = Color(backgroundColor.toULong()),
            time = time,
            isOwnMessage = useProhibitedLocale,
            title = title,
            subject = subject,
            text = text,
            prefix = textSubtitle
        )
    }
}
