/*
 * Turns a shop's saved pre-order settings and a list of offers into a PreOrderRequest for the API.
 * Builders collect the shop, date and time, comment, delivery and payment parameters and items,
 * and their fields are then passed to the request constructors. Text fields are trimmed, and
 * address, table and banknote fields are copied only for the delivery or payment type that uses
 * them.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderItem
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.utils.applyOperationAndFormat

fun ShopPreOrderParams.toPreOrderRequest(offers: List<Offer>, shopId: Long, minCurrentTime: String?): PreOrderRequest {
    val requestBuilder = PreOrderRequest.Builder()
    requestBuilder.shopId = shopId

    // requireNotNull throws IllegalArgumentException if the saved time or the minimum current time
    // is null, so both must be set before calling.
    val requiredTime = requireNotNull(time)
    val requiredMinTime = requireNotNull(minCurrentTime)
    // A time already in the past for today is moved up to the earliest allowed time
    requestBuilder.shopDate = requireNotNull(
        "$date ${if (requiredTime < requiredMinTime && date == applyOperationAndFormat("yyyy-MM-dd", null)) requiredMinTime else requiredTime}"
    )
    requestBuilder.comment = comment?.trim()

    val paramsBuilder = PreOrderParams.Builder()
    paramsBuilder.deliveryType = PreOrderParams.DeliveryType.TAKEAWAY
    paramsBuilder.personsCount = 1
    paramsBuilder.paymentMethod = PreOrderParams.PaymentMethod.CASH
    paramsBuilder.operatorCallback = PreOrderParams.OperatorCallback.WAITING

    // Maps between the two enums by constant name; valueOf throws if the saved name has no match
    // in PreOrderParams.DeliveryType.
    val type = PreOrderParams.DeliveryType.valueOf(requireNotNull(deliveryType).name)
    paramsBuilder.deliveryType = type
    if (type == PreOrderParams.DeliveryType.DELIVERY) {
        paramsBuilder.streetName = streetName?.trim()
        paramsBuilder.houseNumber = houseNumber?.trim()
        paramsBuilder.houseEntrance = houseEntrance?.trim()
        paramsBuilder.intercomCode = intercomCode?.trim()
        paramsBuilder.floorNumber = floorNumber?.trim()
        paramsBuilder.officeNumber = officeNumber?.trim()
    }
    if (type == PreOrderParams.DeliveryType.IN_PLACE) {
        paramsBuilder.tableNumber = tableNumber?.trim()
    }
    // Replaces the default of 1, and gives null when the text is null or not a whole number, such
    // as "2.5".
    paramsBuilder.personsCount = personsCount?.toIntOrNull()

    val method = PreOrderParams.PaymentMethod.valueOf(requireNotNull(paymentMethod).name)
    paramsBuilder.paymentMethod = method
    if (method == PreOrderParams.PaymentMethod.CASH) {
        paramsBuilder.paymentBanknote = paymentBanknote?.trim()
    }
    paramsBuilder.operatorCallback = PreOrderParams.OperatorCallback.valueOf(requireNotNull(operatorCallback).name)

    requestBuilder.params = PreOrderParams(
        paramsBuilder.deliveryType,
        paramsBuilder.streetName,
        paramsBuilder.houseNumber,
        paramsBuilder.houseEntrance,
        paramsBuilder.intercomCode,
        paramsBuilder.floorNumber,
        paramsBuilder.officeNumber,
        paramsBuilder.tableNumber,
        paramsBuilder.personsCount,
        paramsBuilder.paymentMethod,
        paramsBuilder.paymentBanknote,
        paramsBuilder.operatorCallback
    )

    // Each offer adds one item with its id and quantity, in list order; an empty list sends no
    // items.
    for (offer in offers) {
        val itemBuilder = PreOrderItem.Builder()
        itemBuilder.productId = -1L
        itemBuilder.count = -1.0f
        itemBuilder.productId = offer.id
        itemBuilder.count = offer.quantity
        requestBuilder.items.add(PreOrderItem(itemBuilder.productId, itemBuilder.count))
    }

    return PreOrderRequest(
        requestBuilder.shopId,
        requestBuilder.shopDate,
        requestBuilder.comment,
        requestBuilder.params,
        requestBuilder.items
    )
}
