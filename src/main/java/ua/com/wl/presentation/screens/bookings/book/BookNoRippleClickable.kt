/*
 * Adds a click handler that opens the booking bottom sheet by setting its shared flag true, with
 * no ripple or other press indication.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    bookBottomSheetDialog: MutableState<Boolean>,
) = composed {
    then(
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = { bookBottomSheetDialog.value = true }
        )
    )
}
