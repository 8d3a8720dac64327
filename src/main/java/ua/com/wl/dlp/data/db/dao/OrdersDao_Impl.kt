/*
 * Maps each Order to the 23 columns named in COLUMNS through one binder, bindOrder, and back
 * through one reader, convertOrder, so the insert, the update and every read share a single column
 * order. One-shot calls go through the database's queryOne, write and executeShared helpers.
 * getOrderFlow and pagingSource instead keep a prepared query and run it again whenever the orders
 * table changes. The shop and rate parts of an Order become groups of nullable columns, and each
 * group is read back as null when all of its columns are NULL.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.converters.orders.order.OrderPromotionConverter
import ua.com.wl.dlp.data.db.converters.orders.order.OrderReceiptProductItemConverter
import ua.com.wl.dlp.data.db.converters.orders.order.OrderReceiptTradeItemConverter
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.orders.order.Order

/**
 * Implements OrdersDao over UployalDatabase_Impl. Promotions and receipt lines are stored as JSON.
 */
class OrdersDao_Impl(
  private val __db: UployalDatabase_Impl
) : OrdersDao {

  private val __insertionAdapterOfOrder = object : EntityInsertionAdapter<Order>(__db) {
    // List(23) must equal the number of names in COLUMNS, so a new column needs a placeholder here
    // and a bind in bindOrder.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `orders` ($COLUMNS) VALUES (${List(23) { "?" }.joinToString(",")})"

    protected override fun bind(statement: SupportSQLiteStatement, value: Order) {
      bindOrder(statement, value)
    }
  }

  private val __updateAdapterOfOrder = object : EntityDeletionOrUpdateAdapter<Order>(__db) {
    // Builds the SET list from COLUMNS by putting " = ?" after each name, giving "`id` =
    // ?,`number` = ?, …,`recycler_position` = ?".
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `orders` SET ${COLUMNS.replace(",", " = ?,")} = ? WHERE `id` = ?"

    // Indexes 1 to 23 match the SET list, and index 24 feeds the WHERE clause.
    protected override fun bind(statement: SupportSQLiteStatement, value: Order) {
      bindOrder(statement, value)
      statement.bindLong(24, value.id)
    }
  }

  /**
   * One prepared DELETE is reused by every deleteOrders call.
   */
  private val __preparedStmtOfDeleteOrders = __db.sharedStatement("DELETE FROM orders")

  /**
   * EXISTS yields 1 or 0, which is mapped to true or false. False is also the fallback when
   * queryOne returns null.
   */
  public override suspend fun isOrderExists(orderId: Long): Boolean =
      __db.queryOne("SELECT EXISTS(SELECT 1 FROM orders WHERE id = ?)", orderId) { it.getInt(0) != 0 } ?: false

  public override suspend fun getOrder(orderId: Long): Order? =
      __db.queryOne("SELECT * FROM orders WHERE id = ? LIMIT 1", orderId) { convertOrder(it) }

  /**
   * Each call builds its own statement with the id bound once. The Flow's Callable runs that
   * statement again every time orders is reported changed, and emits null while no row matches.
   */
  public override fun getOrderFlow(orderId: Long): Flow<Order?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM orders WHERE id = ? LIMIT 1", 1)
    _statement.bindLong(1, orderId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("orders"), object : Callable<Order?> {
      public override fun call(): Order? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) convertOrder(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      // The statement must outlive every run of the Flow, so it goes back to Room only when the
      // Callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun insertOrder(order: Order): Long =
      __db.write { __insertionAdapterOfOrder.insertAndReturnId(order) }

  /**
   * handle returns how many rows the UPDATE changed, so 0 means the id is not stored. OR ABORT
   * stops the statement on a constraint failure.
   */
  public override suspend fun updateOrder(order: Order): Int = __db.write { __updateAdapterOfOrder.handle(order) }

  /**
   * The block is empty because there is nothing to bind. The Int is whatever executeShared reports
   * for the DELETE.
   */
  public override suspend fun deleteOrders(): Int = __db.executeShared(__preparedStmtOfDeleteOrders) {}

  /**
   * No arguments are bound. QueryPagingSource wraps this SQL in COUNT and LIMIT/OFFSET queries and
   * watches the orders table.
   */
  public override fun pagingSource(): PagingSource<Int, Order> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM orders ORDER BY recycler_position", 0)
    return object : QueryPagingSource<Order>(__db, _statement, "orders") {
      protected override fun convertRows(cursor: Cursor): List<Order> {
        // The page cursor starts before its first row, so moveToNext visits every row, and its
        // count sizes the list.
        val _result = ArrayList<Order>(cursor.getCount())
        while (cursor.moveToNext()) {
          _result.add(convertOrder(cursor))
        }
        return _result
      }
    }
  }

  /**
   * Fills indexes 1 to 23 in exactly the order of COLUMNS, for both the insert and the update
   * statement.
   */
  private fun bindOrder(statement: SupportSQLiteStatement, value: Order) {
    statement.bindLong(1, value.id)
    statement.bindText(2, value.number)
    statement.bindText(3, value.date)
    statement.bindText(4, value.dateModify)
    statement.bindText(5, value.status)
    statement.bindText(6, value.totalPrice)
    statement.bindText(7, value.amountAccruedBonus)
    statement.bindText(8, value.rewardBonuses)
    // Without a shop, all four shop binds receive null. convertOrder builds a shop only when at
    // least one of those columns is not NULL.
    statement.bindInteger(9, value.shop?.id)
    statement.bindText(10, value.shop?.name)
    statement.bindText(11, value.shop?.address)
    statement.bindText(12, value.shop?.imageUrl)
    statement.bindInteger(13, value.orderRate?.value?.toLong())
    statement.bindText(14, value.orderRate?.evaluatedAt)
    statement.bindText(15, value.orderRate?.comment)
    statement.bindFlag(16, value.rateIsEditable)
    // Each list goes through bindJsonList into one column and comes back through its matching
    // converter in convertOrder, so both sides must agree on the format.
    statement.bindJsonList(17, value.promotions)
    statement.bindText(18, value.receiptTotalPrice)
    statement.bindText(19, value.receiptDiscount)
    statement.bindJsonList(20, value.receiptProducts)
    statement.bindJsonList(21, value.receiptTradeItems)
    statement.bindInteger(22, value.receiptPointsRedeemed)
    statement.bindLong(23, value.recyclerPosition.toLong())
  }

  /**
   * Resolves every column by name, so it works for any SELECT * on orders whatever the column
   * order, and it throws if a name is missing.
   */
  private fun convertOrder(cursor: Cursor): Order {
    fun i(name: String) = getColumnIndexOrThrow(cursor, name)
    // True only when every named column is NULL in the current row. This decides whether an
    // embedded part exists.
    fun allNull(vararg names: String) = names.all { cursor.isNull(i(it)) }
    val _order = Order(
        id = cursor.getLong(i("id")),
        number = cursor.text(i("number")),
        date = cursor.text(i("date")),
        dateModify = cursor.text(i("date_modify")),
        status = cursor.text(i("status")),
        totalPrice = cursor.text(i("total_price")),
        amountAccruedBonus = cursor.text(i("amount_accrued_bonus")),
        rewardBonuses = cursor.text(i("reward_bonuses")),
        shop = if (allNull("shop_id", "shop_name", "shop_address", "shop_image_url")) null
            else OrderShop(cursor.integer(i("shop_id")), cursor.text(i("shop_name")), cursor.text(i("shop_address")), cursor.text(i("shop_image_url"))),
        orderRate = if (allNull("rate_value", "rate_evaluated_at", "rate_comment")) null
            else OrderRate(cursor.int(i("rate_value")), cursor.text(i("rate_evaluated_at")), cursor.text(i("rate_comment"))),
        rateIsEditable = cursor.flag(i("rate_is_editable")),
        promotions = OrderPromotionConverter().toOrderPromotions(cursor.text(i("promotions"))),
        receiptTotalPrice = cursor.text(i("receipt_total_price")),
        receiptDiscount = cursor.text(i("receipt_discount")),
        receiptProducts = OrderReceiptProductItemConverter().toOrderProductItems(cursor.text(i("receipt_products"))),
        receiptTradeItems = OrderReceiptTradeItemConverter().toOrderTradeItems(cursor.text(i("receipt_trade_items"))),
        receiptPointsRedeemed = cursor.integer(i("receipt_points_redeemed"))
    )
    // recyclerPosition is set on the built object rather than passed in. It is the ORDER BY key of
    // pagingSource, so it sets the list order.
    _order.recyclerPosition = cursor.getInt(i("recycler_position"))
    return _order
  }

  private companion object {
    /**
     * The single source of column names and their order. The insert's placeholder count and the
     * update's SET list are both derived from it.
     */
    const val COLUMNS: String =
        "`id`,`number`,`date`,`date_modify`,`status`,`total_price`,`amount_accrued_bonus`,`reward_bonuses`,`shop_id`,`shop_name`,`shop_address`,`shop_image_url`,`rate_value`,`rate_evaluated_at`,`rate_comment`,`rate_is_editable`,`promotions`,`receipt_total_price`,`receipt_discount`,`receipt_products`,`receipt_trade_items`,`receipt_points_redeemed`,`recycler_position`"
  }
}
