/*
 * Routes an offer tap using a flag fixed at construction: a registered user gets the schedule
 * check and then a pre-order counter increment, and anyone else only gets the
 * login-without-registration dialog callback.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.State

import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class NoveltiesOfferClick(
    private val isLogWithoutRegistration: Boolean,
    private val checkShopWorkSchedule: () -> Unit,
    private val viewModel: HomeFragmentVM,
    private val showLoginWithoutRegistrationDialog: () -> Unit,
    private val shop: State<Shop?>
) : (Offer) -> Unit {
    override fun invoke(it: Offer) {
        when {
            !isLogWithoutRegistration -> {
                checkShopWorkSchedule()
                // The shop is read from State at each tap, so the latest selection is used, and
                // null is passed when no shop is set.
                viewModel.incOfferPreOrderCounter(it, shop.value?.id)
            }
            else -> showLoginWithoutRegistrationDialog()
        }
    }
}
