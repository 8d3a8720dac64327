/*
 * Creates a new observable Compose boolean state, starting at false, each time it is invoked.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AlertDialogStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
