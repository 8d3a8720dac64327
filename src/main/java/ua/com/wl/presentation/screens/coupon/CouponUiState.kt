package ua.com.wl.presentation.screens.coupon

/** Side states of adding the coupon to the Google wallet. */
sealed class CouponUiState {

    data object GPayWalletProcessing : CouponUiState()

    /** The wallet link to open, or the error that stopped it. */
    data class GPayWallerProcessed(val url: String?, val error: Throwable?) : CouponUiState()
}
