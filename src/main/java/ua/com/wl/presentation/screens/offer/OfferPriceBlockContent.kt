/*
 * Adapts OfferPriceBlock to a no-argument composable lambda. It captures the modifier, the
 * possibly null offer and the currency formatter, and passes them through positionally on each
 * composition.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.utils.CurrencyFormatter

private class OfferPriceBlockContent(
    private val modifier: Modifier,
    private val offer: Offer?,
    private val currencyFormatter: CurrencyFormatter
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OfferPriceBlock(modifier, offer, currencyFormatter)
    }
}
