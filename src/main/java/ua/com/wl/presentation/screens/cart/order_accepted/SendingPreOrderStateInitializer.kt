/*
 * Creates a new Compose boolean state starting at false, with the same behavior as
 * AlertDialogStateInitializer.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SendingPreOrderStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
