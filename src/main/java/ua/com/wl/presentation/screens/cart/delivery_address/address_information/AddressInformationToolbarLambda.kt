/*
 * Renders the toolbar with the address information title. Its back action pops the back stack, and
 * does nothing when navController is null.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

internal class AddressInformationToolbarLambda(
    private val navController: NavController?,
) {
    @Composable
    operator fun invoke() {
        toolbar(
            titleResId = R.string.ADDRESS_INFORMATION_TITLE,
            onBackClicked = { navController?.popBackStack() },
        )
    }
}
