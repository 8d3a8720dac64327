/*
 * Fetches the stored pre-order from the server by its order id, passing the shop's feature
 * version, or null when the shop has no permissions or version.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Result

internal suspend fun HomeFragmentVM.fetchPreOrder(
    lastPreOrder: LastPreOrder,
    shop: Shop,
): Result<PreOrderResponse> =
    ordersInteractor.getPreOrder(lastPreOrder.orderId, shop.permissions?.featureVersion?.version)
