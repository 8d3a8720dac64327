/*
 * Hides the data-cleaning sheet by clearing its flag only; unlike the cancel action, nothing
 * reaches the view model.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.MutableState

internal class BookDismissDataCleaningAction (
    private val showDataCleaningModalBottomSheet: MutableState<Boolean>
) : () -> Unit
{
    override fun invoke() {
        showDataCleaningModalBottomSheet.value = false
    }
}
