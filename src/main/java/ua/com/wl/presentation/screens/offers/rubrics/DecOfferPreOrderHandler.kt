package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop

/**
 * Decrements the pre-order counter of the given offer in the current shop, if there is one.
 */

class DecOfferPreOrderHandler(
    private val shop: State<Shop?>,
    private val viewModel: RubricsFragmentVM
) : (Offer) -> Unit {
    override fun invoke(offer: Offer) {
        // With no current shop the tap is ignored, and the step is the offer's own weightStep
        // rather than a fixed one.
        shop.value?.let { viewModel.decOfferPreOrderCounter(it.id, offer.id, offer.weightStep) }
    }
}
