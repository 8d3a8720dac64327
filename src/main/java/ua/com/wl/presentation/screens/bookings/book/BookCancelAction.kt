/*
 * Sends the CANCEL event to the view model, then hides the data-cleaning sheet by clearing its
 * shared flag.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.MutableState

internal class BookCancelAction (
    private val viewModel: BookFragmentVM,
    private val showDataCleaningModalBottomSheet: MutableState<Boolean>,
) : () -> Unit
{
    override fun invoke() {
        viewModel.sendUiEvent(BookUiEvent.CANCEL)
        showDataCleaningModalBottomSheet.value = false
    }

}
