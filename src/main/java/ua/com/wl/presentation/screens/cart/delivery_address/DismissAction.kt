/*
 * Adapts onDismiss into a function object that forwards each call.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

private class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
