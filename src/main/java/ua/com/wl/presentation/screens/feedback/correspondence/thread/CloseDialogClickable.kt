/*
 * Adds a click handler with no visual indication to a given modifier, chained after the modifier's
 * existing elements. It wraps the stored callback in CloseDialogOnClick and honours the stored
 * enabled flag.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class CloseDialogClickable(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Remembered so the same interaction source survives recompositions of the caller.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = CloseDialogOnClick(onClick)
            )
        )
    }
}
