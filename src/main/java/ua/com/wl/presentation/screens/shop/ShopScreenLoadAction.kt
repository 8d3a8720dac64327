/*
 * Action that requests a screen load by setting the view model's uiEvent to UiEvent.LOAD on each
 * invocation.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.presentation.screens.UiEvent

internal class ShopScreenLoadAction(
    private val viewModel: ShopFragmentVM
) : Function0<Unit> {
    override fun invoke() {
        viewModel.uiEvent.value = UiEvent.LOAD
    }
}
