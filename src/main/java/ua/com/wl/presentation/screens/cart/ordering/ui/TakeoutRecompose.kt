/*
 * Keeps a modifier and a shop and, when invoked from composition, renders Takeout with exactly
 * those two arguments.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ua.com.wl.dlp.data.db.entities.shop.Shop

private class TakeoutRecompose(
    private val modifier: Modifier,
    private val shop: Shop,
) {
    @Composable
    operator fun invoke() {
        Takeout(
            modifier = modifier,
            shop = shop,
        )
    }
}
