/*
 * A single shared callback that does nothing when invoked.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

internal object OrderAcceptedScreenNoOp : Function0<Unit> {
    override fun invoke() {}
}
