/*
 * Sends the SUBMIT event to the view model and changes no sheet flag.
 */
package ua.com.wl.presentation.screens.bookings.book

internal class BookSubmitAction (
    private val viewModel: BookFragmentVM
) : () -> Unit
{
    override fun invoke() =
        viewModel.sendUiEvent(BookUiEvent.SUBMIT)
}
