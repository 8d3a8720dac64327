package ua.com.wl.presentation.screens.cart.order_accepted

/**
 * Forwards a click to onClick only if the enabled flag captured at construction was true.
 */
internal class OrderAcceptedContentSubmitClick(private val isEnabledButton: Boolean, private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        if (isEnabledButton) {
            onClick()
        }
    }
}
