package ua.com.wl.dlp.data.api.responses.orders.order

import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.orders.order.Order

/**
 * The order of a history page at [recyclerPosition]. A list item carries no receipt or
 * promotions, so those of the stored [order] are kept.
 */
fun BaseOrderResponse.toPagedOrder(recyclerPosition: Int, order: Order?): Order =
    Order(
        id = id,
        number = number,
        date = date,
        dateModify = dateModify,
        status = status,
        totalPrice = totalPrice,
        amountAccruedBonus = amountAccruedBonus,
        rewardBonuses = order?.rewardBonuses,
        shop = shop?.let { OrderShop(it.id, it.name, it.address, it.imageUrl) },
        orderRate = rate?.let { OrderRate(it.value, it.evaluatedAt, it.comment) },
        rateIsEditable = rateIsEditable,
        promotions = order?.promotions,
        receiptTotalPrice = order?.receiptTotalPrice,
        receiptDiscount = order?.receiptDiscount,
        receiptProducts = order?.receiptProducts,
        receiptTradeItems = order?.receiptTradeItems,
        receiptPointsRedeemed = order?.receiptPointsRedeemed,
    ).also { it.recyclerPosition = recyclerPosition }
