/*
 * Adapts a Compose MutableState into a (String) -> Unit callback that overwrites the held comment
 * text.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.MutableState

class CommentChange(private val comment: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        comment.value = text
    }
}
