package ua.com.wl.presentation.screens.shop.shop_rewards

/** Which of the shop's rewards the sheet shows; None closes it. */
sealed class ShopRewardsUiEvents {
    data object None : ShopRewardsUiEvents()
    data object ShopHappyHours : ShopRewardsUiEvents()
    data object ShopRewardReceipt : ShopRewardsUiEvents()
    data object ShopRewardRegular : ShopRewardsUiEvents()
}
