/*
 * Handles an offer tap by giving onClickAction the registration flag, context and view model, plus
 * a behavior that launches the shop check and counter increment for the tapped offer.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

class OfferClickHandler(
    private val coroutineScope: CoroutineScope,
    private val  context: Context,
    private val  viewModel: RubricsFragmentVM,
    private val  businessInfo: State<BusinessInfoPrefs?>,
    private val  shop: State<Shop?>,
    private val isLogWithoutRegistration: Boolean,
) : (Offer) -> Unit {
    override fun invoke(offer: Offer) {
        onClickAction(
            isLogWithoutRegistration = isLogWithoutRegistration,
            context = context,
            vm = viewModel,
            onBehavior = {
                LaunchCheckShopThenInc(
                    coroutineScope,
                    context,
                    viewModel,
                    businessInfo,
                    shop,
                    offer
                ).invoke()
            }
        )
    }
}
