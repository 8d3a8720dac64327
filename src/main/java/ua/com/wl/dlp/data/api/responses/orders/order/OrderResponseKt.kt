/*
 * Turns a full order answer into the stored Order row. toPagedOrder keeps the receipt, promotions
 * and reward bonuses from the stored row, but this function takes all of them from the answer, so
 * a null receipt or promotions list in the answer clears them. Only the list position comes from
 * the stored order, and it falls back to 0 when there is none. Each nested DTO list is mapped
 * element by element into its entity type.
 */
package ua.com.wl.dlp.data.api.responses.orders.order

import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.product.OrderProductItem
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.trade_item.OrderTradeItem
import ua.com.wl.dlp.data.db.entities.orders.order.Order

/** The order with its receipt and promotions; the stored [order] keeps its place in the list. */
fun OrderResponse.toOrder(order: Order?): Order =
    Order(
        id = id,
        number = number,
        date = date,
        dateModify = dateModify,
        status = status,
        totalPrice = totalPrice,
        amountAccruedBonus = amountAccruedBonus,
        rewardBonuses = rewardBonuses,
        shop = shop?.let { OrderShop(it.id, it.name, it.address, it.imageUrl) },
        orderRate = rate?.let { OrderRate(it.value, it.evaluatedAt, it.comment) },
        rateIsEditable = rateIsEditable,
        promotions = promotions?.map { OrderPromotion(it.id, it.name, it.type, it.discount, it.dateEnd) },
        receiptTotalPrice = receipt?.totalPrice,
        receiptDiscount = receipt?.discount,
        receiptProducts = receipt?.products?.map { OrderProductItem(it.name, it.quantity, it.price) },
        receiptTradeItems = receipt?.tradeItems?.map {
            // The arguments are positional, so they must follow the order of OrderTradeItem's
            // constructor parameters.
            OrderTradeItem(it.name, it.quantity, it.price, it.discountPrice, it.bonuses)
        },
        receiptPointsRedeemed = receipt?.pointsRedeemed,
    ).also { it.recyclerPosition = order?.recyclerPosition ?: 0 }
