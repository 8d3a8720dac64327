/*
 * Packs the nullable email, name and phone into one AllData event for the view model, then closes
 * the booking bottom sheet.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.MutableState

internal class BookAllDataSubmitAction (
    private val viewModel: BookFragmentVM,
    private val bookBottomSheetDialog: MutableState<Boolean>,
) : (String?, String?, String?) -> Unit
{
    override fun invoke(
        email: String?,
        name: String?,
        phone: String?,
    ) {
        viewModel.sendUiEvent(
            BookUiEvent.AllData(
                email,
                name,
                phone,
            )
        )
        // Runs after sending with no null check, so the sheet closes even when any field is null.
        bookBottomSheetDialog.value = false
    }
}
