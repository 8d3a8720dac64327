package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composable
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop

/** Recomposes the order info block with the same arguments. */
internal class OrderInfoBlockRestart(
    private val shop: Shop,
    private val configurator: Configurator
) {
    /**
     * Keeps shop and configurator so the block can be called again unchanged.
     */
    @Composable
    fun invoke() { OrderInfoBlock(shop, configurator) }
}
