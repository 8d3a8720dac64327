/*
 * Adapts OfferPromotionsBlock to a no-argument composable lambda, passing through the possibly
 * null offer and the callback that takes a Long.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.offer.Offer

private class OfferPromotionsBlockContent(
    private val offer: Offer?,
    private val navToPromo: (Long) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OfferPromotionsBlock(offer, navToPromo)
    }
}
