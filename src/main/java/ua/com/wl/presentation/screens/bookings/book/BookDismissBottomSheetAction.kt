/*
 * Hides the booking bottom sheet by setting its shared flag false, without sending any event to
 * the view model.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.MutableState

internal class BookDismissBottomSheetAction (
    private val bookBottomSheetDialog: MutableState<Boolean>
) : () -> Unit
{
    override fun invoke() {
        bookBottomSheetDialog.value = false
    }
}
