/*
 * Click handler that opens shop selection through the global navigation action. If the
 * NavController is null, the click does nothing.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal class SelectShopClickAction(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigate(R.id.action_global_select_shop)
    }
}
