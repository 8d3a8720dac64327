/*
 * Keeps a modifier and a callback. On invoke it shows NoSelectedShop with them, handing
 * onToListOfShops over as its click handler.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class NoSelectedShopRestart(
    private val modifier: Modifier,
    private val onToListOfShops: () -> Unit
) {

    @Composable
    operator fun invoke() {
        NoSelectedShop(
            modifier = modifier,
            click = onToListOfShops
        )
    }
}
