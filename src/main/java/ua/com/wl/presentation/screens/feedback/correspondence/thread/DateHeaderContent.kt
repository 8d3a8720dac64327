/*
 * Keeps a modifier and a preformatted date string, and renders DateHeader with them when Content
 * is composed.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DateHeaderContent(
    private val modifier: Modifier,
    private val date: String
) {

    @Composable
    fun Content() {
        DateHeader(modifier = modifier, text = date)
    }
}
