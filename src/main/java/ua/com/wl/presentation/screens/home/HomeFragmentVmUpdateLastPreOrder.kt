/*
 * Saves a copy of the given last pre-order, with isActive set false, through the orders
 * interactor.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

internal suspend fun HomeFragmentVM.saveUpdatedLastPreOrder(lastPreOrder: LastPreOrder) {
    ordersInteractor.saveLastPreOrder(
        lastPreOrder.copy(isActive = false)
    )
}
