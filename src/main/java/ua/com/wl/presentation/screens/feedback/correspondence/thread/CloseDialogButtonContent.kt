/*
 * Keeps a click callback and renders CloseDialogButton with it whenever Content is composed.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable

internal class CloseDialogButtonContent(private val onClick: () -> Unit) {

    @Composable
    fun Content() {
        CloseDialogButton(onClick = onClick)
    }
}
