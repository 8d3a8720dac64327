/*
 * Holds a shop and a currency formatter so that invoking the object from Compose renders
 * ShopDeliverySumBlock with them.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.CurrencyFormatter

internal class ShopDeliverySumBlockRecomposer(
    private val shop: Shop,
    private val currencyFormatter: CurrencyFormatter
) {
    @Composable
    operator fun invoke() {
        ShopDeliverySumBlock(shop, currencyFormatter)
    }
}
