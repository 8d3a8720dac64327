/*
 * Wraps a call to OfferBlock in an object that is itself a composable lambda. The offer, cart,
 * shop and rank data, the formatting helpers, the navigation controller and the three action
 * callbacks are captured once and passed on as content. Every constructor value is forwarded
 * unchanged under the same parameter name.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.CurrencyFormatter

private class OfferBlockContent(
    private val offer: Offer?,
    private val cart: Cart?,
    private val shop: Shop?,
    private val rank: Rank?,
    private val isCartActive: Boolean,
    private val configurator: Configurator,
    private val currencyFormatter: CurrencyFormatter,
    private val navController: NavController?,
    private val incCounter: () -> Unit,
    private val decCounter: () -> Unit,
    private val actionBonusesCollect: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Nullable values stay nullable here, so handling of a missing offer, cart, shop or rank
        // is left to OfferBlock.
        OfferBlock(
            offer = offer,
            cart = cart,
            shop = shop,
            rank = rank,
            isCartActive = isCartActive,
            configurator = configurator,
            currencyFormatter = currencyFormatter,
            navController = navController,
            incCounter = incCounter,
            decCounter = decCounter,
            actionBonusesCollect = actionBonusesCollect
        )
    }
}
