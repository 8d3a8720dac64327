/*
 * When the observed cart is empty, this pops back to the graph's start destination, keeping it,
 * then asks the Navigable for the home item unless the controller is now on homeFragment.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.State
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.Navigable

internal class OrderAcceptedScreenNavigationEffect(
    private val navController: NavController?,
    private val navigable: Navigable?,
    private val cart: State<List<Offer>?>
) {
    internal fun perform() {
        // A null cart is skipped, because null == true is false.
        if (cart.value?.isEmpty() == true) {
            navController?.popBackStack(
                navController.graph.startDestinationId,
                false
            )
            // A null controller also passes this check.
            if (navController?.currentDestination?.id != R.id.homeFragment) {
                navigable?.navigateTo(R.id.nav_item_home, true)
            }
        }
    }
}
