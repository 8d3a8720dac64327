/*
 * Holds a modifier, a prefix string, an annotated string and a text style, and passes all four
 * unchanged to AnnotatedText each time Content is composed.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

internal class AnnotatedTextContent(
    private val modifier: Modifier,
    private val prefix: String,
    private val content: AnnotatedString,
    private val textStyle: TextStyle
) {

    @Composable
    fun Content() {
        AnnotatedText(
            modifier = modifier,
            prefix = prefix,
            text = content,
            style = textStyle
        )
    }
}
