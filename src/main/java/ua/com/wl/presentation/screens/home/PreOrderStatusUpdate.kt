/*
 * Recomputes whether the last pre-order is editable from the server response, then stores it
 * through updateLastPreOrder and posts it to lastPreOrderLive. A null response changes nothing.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.utils.isNowOrAfterDate

internal suspend fun HomeFragmentVM.applyPreOrderStatus(
    lastPreOrder: LastPreOrder,
    preOrderStatus: PreOrderResponse?,
) {
    preOrderStatus?.let {
        // All three must hold: a confirmation exists, the status is neither REJECTED nor CLOSED,
        // and a readiness date exists for which isNowOrAfterDate is true. A missing date gives
        // false.
        val isEditable =
            (preOrderStatus.confirmation != null &&
                    (preOrderStatus.status != PreOrderStatusEnum.REJECTED &&
                            preOrderStatus.status != PreOrderStatusEnum.CLOSED) &&
                    preOrderStatus.readinessDate?.let(::isNowOrAfterDate) == true)
        val updatedOrder = lastPreOrder.copy(isEditable = isEditable)
        updateLastPreOrder(updatedOrder)
        lastPreOrderLive.setValueOnAnyThread(updatedOrder)
    }
}
