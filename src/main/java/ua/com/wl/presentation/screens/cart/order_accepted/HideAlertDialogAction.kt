/*
 * Sets the given Compose boolean state to false, so composables reading it recompose.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.MutableState

internal class HideAlertDialogAction(
    private val isShowAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { isShowAlertDialog.value = false }
}
