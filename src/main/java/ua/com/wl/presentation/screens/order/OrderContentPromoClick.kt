/*
 * Handles a tap on an order promotion by navigating from the order screen to that promotion.
 */
package ua.com.wl.presentation.screens.order

import androidx.navigation.NavController
import kotlin.Unit
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.orders.order.Order

class OrderContentPromoClick(
    private val navController: NavController?,
    private val order: Order,
) : (OrderPromotion) -> Unit {

    override fun invoke(promo: OrderPromotion) {
        // With no NavController the tap does nothing. An order without a shop passes 0L as the
        // shop id, so promo 5 in a shopless order navigates with (5, 0L, false, false).
        navController?.navigate(
            OrderFragmentDirections.Promo(
                promo.id,
                order.shop?.id ?: 0L, false, false
            )
        )
    }
}
