/*
 * Room entity for one order of the order history, stored in the "orders" table with id as primary
 * key. The shop and rating objects are flattened into columns prefixed shop_ and rate_. The
 * promotion, product and trade-item lists each take a single column, which Room can only fill
 * through a type converter known to the database. recyclerPosition sits in the class body, so Room
 * still stores it, but equals, hashCode, toString and copy() ignore it. Two orders that differ
 * only in position compare equal, and a copy starts at 0.
 */
package ua.com.wl.dlp.data.db.entities.orders.order

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.product.OrderProductItem
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.trade_item.OrderTradeItem

/**
 * An order of the consumer's history.
 */
@Entity(tableName = Order.TABLE_NAME)
data class Order(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "number")
    val number: String?,
    @ColumnInfo(name = "date")
    val date: String?,
    @ColumnInfo(name = "date_modify")
    val dateModify: String?,
    @ColumnInfo(name = "status")
    val status: String?,
    @ColumnInfo(name = "total_price")
    val totalPrice: String?,
    @ColumnInfo(name = "amount_accrued_bonus")
    val amountAccruedBonus: String?,
    @ColumnInfo(name = "reward_bonuses")
    val rewardBonuses: String? = null,
    @Embedded(prefix = "shop_")
    val shop: OrderShop? = null,
    @Embedded(prefix = "rate_")
    val orderRate: OrderRate? = null,
    @ColumnInfo(name = "rate_is_editable")
    val rateIsEditable: Boolean? = null,
    @ColumnInfo(name = "promotions")
    val promotions: List<OrderPromotion>? = null,
    @ColumnInfo(name = "receipt_total_price")
    val receiptTotalPrice: String? = null,
    @ColumnInfo(name = "receipt_discount")
    val receiptDiscount: String? = null,
    @ColumnInfo(name = "receipt_products")
    val receiptProducts: List<OrderProductItem>? = null,
    @ColumnInfo(name = "receipt_trade_items")
    val receiptTradeItems: List<OrderTradeItem>? = null,
    @ColumnInfo(name = "receipt_points_redeemed")
    val receiptPointsRedeemed: Long? = null,
) {
    /** The place in the server's list; copy() leaves it out. */
    @ColumnInfo(name = "recycler_position")
    var recyclerPosition: Int = 0

    companion object {
        const val TABLE_NAME = "orders"
    }
}
