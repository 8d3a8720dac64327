/*
 * Composable modifier transformer that adds a click handler with no ripple. The handler is
 * InfoItemNoRippleClickableAction, built from the focus flag, requester and action given at
 * construction. Because invoke is composable, it has to run during composition.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

class InfoItemNoRippleClickable(
    private val enabled: Boolean,
    private val requestFocus: Boolean,
    private val focusRequester: FocusRequester,
    private val clickAction: () -> Unit
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions. With indication set to
        // null, a press shows no visual feedback, and when enabled is false, clicks are ignored.
        return modifier.then(
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = InfoItemNoRippleClickableAction(requestFocus, focusRequester, clickAction)
            )
        )
    }
}
