/*
 * Handles a tap on an offer in the receipt by navigating to the offer screen with the tapped id p1
 * and the pre-order's shop id.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse

internal class PreOrderScreenKtPreOrderContent11(
    private val navController: NavController?,
    private val preOrder: PreOrderResponse
) : Function1<Long, Unit> {
    override fun invoke(
        p1: Long
    ) {
        // A null navController makes this a no-op, and a missing shop falls back to place id 0.
        navController?.navigate(
            PreOrderFragmentDirections.Offer(offerId = p1, placeId = preOrder.shop?.id ?: 0L)
        )
    }
}
