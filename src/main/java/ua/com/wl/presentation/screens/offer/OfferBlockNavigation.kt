/*
 * Turns an offer id into navigation to the offer details screen. With a null controller, the call
 * does nothing.
 */
package ua.com.wl.presentation.screens.offer

import androidx.navigation.NavController

private class OfferBlockNavigation(
    private val navController: NavController?
) : (String) -> Unit {

    override fun invoke(offerId: String) {
        navController?.navigate(
            OfferFragmentDirections.toOfferDetails(offerId)
        )
    }
}
