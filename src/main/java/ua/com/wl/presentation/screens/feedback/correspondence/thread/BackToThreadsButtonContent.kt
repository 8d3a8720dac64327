/*
 * Keeps a modifier and renders BackToThreadsButton with it whenever Content is composed.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BackToThreadsButtonContent(private val modifier: Modifier) {

    @Composable
    fun Content() {
        BackToThreadsButton(modifier = modifier)
    }
}
