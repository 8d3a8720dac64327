/*
 * Callback that puts the captured pre-order's number into a not-paid ordering dialog binding when
 * the binding is passed in.
 */
package ua.com.wl.presentation.screens.pre_order

import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBinding

private class PreOrderCreatedLambda1(private val preOrder: PreOrderResponse) :
    Function1<DialogOrderingNotPayBinding, Unit> {

    override fun invoke(it: DialogOrderingNotPayBinding) {
        it.setOrderNumber(preOrder.number)
    }
}
