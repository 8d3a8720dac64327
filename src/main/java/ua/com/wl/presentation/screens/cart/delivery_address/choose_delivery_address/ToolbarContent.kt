/*
 * Draws the toolbar with the choose-delivery-address title and a back action that pops the back
 * stack; when the controller is null, back does nothing.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

@Composable
internal fun ToolbarContent(navController: NavController?) {
    toolbar(R.string.CHOOSE_DELIVERY_ADDRESS_TITLE, PopBackStack(navController))
}
