/*
 * Holds the cart button's inputs as fields. On invoke it passes them to CartButton, with
 * transitionCartState going in as isRubricsInfoBlockShrank and onClick as click.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.utils.CurrencyFormatter

internal class CartButtonRestart(
    private val modifier: Modifier,
    private val transitionCartState: Boolean,
    private val currencyFormatter: CurrencyFormatter,
    private val cartStatus: CartStatus,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        CartButton(
            modifier = modifier,
            isRubricsInfoBlockShrank = transitionCartState,
            currencyFormatter = currencyFormatter,
            cartStatus = cartStatus,
            click = onClick
        )
    }
}
