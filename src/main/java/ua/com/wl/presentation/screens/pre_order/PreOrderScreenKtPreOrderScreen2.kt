/*
 * Draws the pre-order screen's top toolbar with the ORDER title and a back action built around
 * navController.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

internal class PreOrderScreenKtPreOrderScreen2(
    private val navController: NavController?
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // Skips the content when nothing has changed since the last composition
        if ((p2 and 0xb) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            // The back handler keeps navController as given, so a null controller yields a back
            // button that does nothing.
            toolbar(
                title = R.string.ORDER,
                onBackClick = PreOrderScreenKtPreOrderScreen21(navController = navController),
                null,
                composer = p1,
                changed = 0,
                default = 4
            )
        }
    }
}
