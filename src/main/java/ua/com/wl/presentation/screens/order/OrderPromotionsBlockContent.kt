/*
 * Binds an order's promotion list and its click handler to OrderPromotionsBlock. The block can
 * then be passed around and drawn as a composable lambda with both arguments already fixed.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import kotlin.Unit

class OrderPromotionsBlockContent(
    private val promos: List<OrderPromotion>,          // lista de promos del pedido
    private val navToPromo: (OrderPromotion) -> Unit,  // navegación al hacer click
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = OrderPromotionsBlock(
        promos = promos,
        navToPromo = navToPromo,
    )
}
