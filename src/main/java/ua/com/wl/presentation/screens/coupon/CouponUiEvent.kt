package ua.com.wl.presentation.screens.coupon

import ua.com.wl.presentation.screens.UiEvent

/** The coupon screen's own events. */
sealed class CouponUiEvent : UiEvent() {

    data object AddToWallet : CouponUiEvent()
}
