/*
 * Runs the shop work-schedule check for the current shop, then raises the offer's pre-order
 * counter in that shop by its weightStep, as one suspend step.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.State
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

class CheckShopThenIncOffer(
    private val context: Context,
    private val viewModel: RubricsFragmentVM,
    private val businessInfo: State<BusinessInfoPrefs?>,
    private val shop: State<Shop?>,
    private val offer: Offer
) {
    suspend operator fun invoke() {
        checkShopWorkSchedule(
            context = context,
            businessInfoPrefs = businessInfo.value,
            warnScheduleDataStore = viewModel.warnScheduleDataStore,
            shop = shop.value
        )
        // shop.value is read again after the check returns, so a shop that changed or became null
        // meanwhile decides the outcome, and null skips the increment.
        shop.value?.let { viewModel.incOfferPreOrderCounter(it.id, offer.id, offer.weightStep) }
    }
}
