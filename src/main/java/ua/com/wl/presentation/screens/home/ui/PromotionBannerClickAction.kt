/*
 * Click callback for a promotion banner that opens the promotion screen with the promotion's id
 * and the currently selected shop's id.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

class PromotionBannerClickAction(
    private val navController: NavController?,
    private val shopState: State<Shop?>
) : (PromotionResponse) -> Unit {
    override fun invoke(promo: PromotionResponse) {
        // With no shop selected, the shop id falls back to 0L, so the destination receives 0
        // rather than null.
        navController?.navigate(
            HomeFragmentDirections.actionPromotion(promo.id, shopState.value?.id ?: 0L)
        )
    }
}
