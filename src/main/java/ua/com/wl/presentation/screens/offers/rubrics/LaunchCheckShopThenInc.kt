/*
 * Adapts CheckShopThenIncOffer to a plain () -> Unit callback by launching it in the given
 * coroutine scope, so the caller returns at once and the check-then-increment runs afterwards.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

class LaunchCheckShopThenInc(
    private val coroutineScope: CoroutineScope,
    private val  context: Context,
    private val  viewModel: RubricsFragmentVM,
    private val  businessInfo: State<BusinessInfoPrefs?>,
    private val  shop: State<Shop?>,
    private val  offer: Offer
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine with a new CheckShopThenIncOffer, so quick repeated
        // taps can overlap, and cancelling the scope stops any still pending.
        coroutineScope.launch {
            CheckShopThenIncOffer(
                context,
                viewModel,
                businessInfo,
                shop,
                offer
            ).invoke()
        }
    }
}
