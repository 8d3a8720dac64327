/*
 * Sets the view model's uiEvent value to UiEvent.LOAD every time it runs; repeated calls write the
 * same value.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import ua.com.wl.presentation.screens.UiEvent

internal class ReloadAction(
    private val viewModel: RubricsFragmentVM,
) : () -> Unit {
    override fun invoke() {
        viewModel.uiEvent.value = UiEvent.LOAD
    }
}
