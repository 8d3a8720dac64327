package ua.com.wl.presentation.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * Clickable whose ripple is drawn in [color]. A click runs [onClick], then [onAfterClick].
 */
fun Modifier.coloredClickable(
    color: Color,
    onClick: () -> Unit,
    onAfterClick: () -> Unit,
): Modifier = composed {
    // Remembered so the same source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    then(
        clickable(
            interactionSource = interactionSource,
            indication = ripple(color = color),
            onClick = {
                onClick()
                onAfterClick()
            }
        )
    )
}
