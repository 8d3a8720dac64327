/*
 * Wraps a call to DeliveryAddress in a composable function object that keeps its modifier, shop
 * and click handler and passes them unchanged on each invocation.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Shop

private class DeliveryAddressComposableLambda(
    private val modifier: Modifier,
    private val shop: Shop,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DeliveryAddress(modifier, shop, onClick)
    }
}
