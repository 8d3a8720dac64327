/*
 * Click callback that opens the coupons list destination by its resource id, with no arguments.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import io.uployal.brokenbro.R

class CouponsListClickAction(
    private val navController: NavController?
) : () -> Unit {
    override fun invoke() {
        navController?.navigate(R.id.coupons)
    }
}
