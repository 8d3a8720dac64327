/*
 * Behaves exactly like HideAlertDialogAction: invoking it writes false into the given Compose
 * boolean state.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.MutableState

internal class HideAlertDialogActionSecond(
    private val isShowAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { isShowAlertDialog.value = false }
}
