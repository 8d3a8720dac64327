/*
 * Action that clears the shop rewards UI state by resetting the view model's shopRewardsUiEvent to
 * None each time it is invoked.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

internal class ShopScreenClearRewardsAction(
    private val viewModel: ShopFragmentVM
) : Function0<Unit> {
    override fun invoke() {
        viewModel.shopRewardsUiEvent.value = ShopRewardsUiEvents.None
    }
}
