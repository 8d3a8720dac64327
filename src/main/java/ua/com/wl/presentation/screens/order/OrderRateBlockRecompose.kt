/*
 * Wraps a call to OrderRateBlock, with the rate and rateOrder fixed at construction, in a
 * no-argument composable object.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable

internal class OrderRateBlockRecompose(
    private val rate: Int,
    private val rateOrder: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OrderRateBlock(
            rate = rate,
            rateOrder = rateOrder,
        )
    }
}
