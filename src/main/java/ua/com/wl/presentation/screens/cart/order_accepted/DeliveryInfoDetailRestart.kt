/*
 * Holds a shop and a modifier so a recomposition scope can run DeliveryInfoDetail again with a
 * fresh Composer.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import ua.com.wl.dlp.data.db.entities.shop.Shop

// Re-runs the delivery info composable when its scope is recomposed.
internal class DeliveryInfoDetailRestart(
    private val modifier: Modifier,
    private val shop: Shop,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The p2 argument is ignored; the flags come from the value captured at construction, with
        // bit 0 set.
        DeliveryInfoDetail(modifier, shop, p1, updateChangedFlags(changed or 1))
    }
}
