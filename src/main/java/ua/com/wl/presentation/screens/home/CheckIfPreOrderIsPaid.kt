/*
 * Publishes the last pre-order, or checks its payment and reports it paid on success.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.utils.ioDispatcher

private suspend fun HomeFragmentVM.checkIfPreOrderIsPaid() {
    val shop = fetchShop() ?: return
    val preOrder = ordersInteractor.getLastPreOrder() ?: return
    // Only a confirmed, editable pre-order reaches the payment check; a missing shop or order
    // returns silently.
    if (!preOrder.isConfirmed || !preOrder.isEditable) {
        lastPreOrderLive.setValueOnAnyThread(preOrder)
        return
    }
    val result = withContext(ioDispatcher) { loadPaymentResult(preOrder, shop) }
    result.onSuccessSuspend { onPreOrderPaid(preOrder) }
}
