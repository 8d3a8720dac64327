/*
 * Function values that unwrap the payload of order and pre-order answers. One error handler
 * rethrows an API failure as PreOrderCreationException with the same message and cause. Each
 * mapper is its own value, even where its type and body match another.
 */
package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.exceptions.api.orders.pre_order.PreOrderCreationException

// The payloads of the OrdersInteractorImpl answers.

internal val getOrderResultMapper: (DataResponse<OrderResponse>) -> OrderResponse = { it.payload }

/**
 * Same type and body as loadPreOrderResultMapper below.
 */
internal val preOrderResultMapper: (DataResponse<PreOrderResponse>) -> PreOrderResponse = { it.payload }

internal val loadPreOrderResultMapper: (DataResponse<PreOrderResponse>) -> PreOrderResponse = { it.payload }

/**
 * Unwraps the whole page, not its items.
 */
internal val loadPreOrdersResultMapper:
    (DataResponse<PagedResponse<BasePreOrderResponse>>) -> PagedResponse<BasePreOrderResponse> = { it.payload }

/**
 * Same as above, for orders instead of pre-orders.
 */
internal val loadOrdersResultMapper:
    (DataResponse<PagedResponse<BaseOrderResponse>>) -> PagedResponse<BaseOrderResponse> = { it.payload }

/**
 * A rating answer's payload, returned as is.
 */
internal val rateOrderResultMapper: (DataResponse<BaseOrderRateResponse>) -> BaseOrderRateResponse = { it.payload }

/** A refused pre-order: the server's error code travels as the exception's message. */
internal val preOrderErrorHandler: (ApiException) -> Throwable = { PreOrderCreationException(it.message, it.cause) }
