/*
 * Toolbar back handler that acts on navController and does nothing when it is null.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.navigation.NavController

internal class PreOrderScreenKtPreOrderScreen21(
    private val navController: NavController?
) : Function0<Unit> {
    override fun invoke() {
        navController?.r()
    }
}
