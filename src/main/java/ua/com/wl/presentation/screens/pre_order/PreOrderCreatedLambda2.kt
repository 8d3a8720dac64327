/*
 * Callback that fills a created-order dialog binding with the clock-format flag, the pre-order's
 * readiness date and the locale flag, all captured at construction and passed through unchanged.
 */
package ua.com.wl.presentation.screens.pre_order

import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBinding

private class PreOrderCreatedLambda2(
    private val is12HourFormat: Boolean,
    private val preOrder: PreOrderResponse,
    private val useProhibitedLocale: Boolean
) : Function1<DialogOrderingCreatedBinding, Unit> {

    override fun invoke(binding: DialogOrderingCreatedBinding) {
        binding.setIs12HourFormat(is12HourFormat)
        binding.setReadyTime(preOrder.readinessDate)
        binding.setUseProhibitedLocale(useProhibitedLocale)
    }
}
