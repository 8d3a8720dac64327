/*
 * Saves and reads the pre-order row through the shared helpers in this package. save binds the
 * entity's fields into an INSERT OR REPLACE and runs it inside a write transaction. get reads at
 * most one row by id and rebuilds the entity from columns looked up by name.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

/**
 * Implements LastPreOrderDao over the `last_pre_order` table of migration 35 to 36. Its six
 * columns hold LastPreOrder's six fields in order.
 */
class LastPreOrderDao_Impl(
  private val __db: UployalDatabase_Impl
) : LastPreOrderDao {

  /**
   * The DAO builds this adapter once. With REPLACE, saving under an id that already exists deletes
   * the old row and inserts the new one.
   */
  private val __insertionAdapterOfLastPreOrder = object : EntityInsertionAdapter<LastPreOrder>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `last_pre_order` (`id`,`pre_order_id`,`readiness_datetime`,`is_online_payment`,`is_not_paid`,`show_dialog_ordering_created`) VALUES (?,?,?,?,?,?)"

    // Positions 1 to 6 follow the column list of the query above. The three Booleans are stored as
    // 1 or 0.
    protected override fun bind(statement: SupportSQLiteStatement, value: LastPreOrder) {
      statement.bindLong(1, value.id)
      statement.bindLong(2, value.orderId)
      statement.bindString(3, value.readinessDatetime)
      statement.bindFlag(4, value.isConfirmed)
      statement.bindFlag(5, value.isEditable)
      statement.bindFlag(6, value.isSent)
    }
  }

  /**
   * insertAndReturnId returns the rowid of the row just written.
   */
  public override suspend fun save(order: LastPreOrder): Long =
      __db.write { __insertionAdapterOfLastPreOrder.insertAndReturnId(order) }

  /**
   * Flags are read as getInt != 0, so a NULL in those columns comes back as false. The result is
   * null when no row has the id.
   */
  public override suspend fun get(id: Long): LastPreOrder? =
      __db.queryOne("SELECT * FROM last_pre_order WHERE id = ? LIMIT 1", id) { cursor ->
        LastPreOrder(
            cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
            cursor.getLong(getColumnIndexOrThrow(cursor, "pre_order_id")),
            cursor.getString(getColumnIndexOrThrow(cursor, "readiness_datetime")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "is_online_payment")) != 0,
            cursor.getInt(getColumnIndexOrThrow(cursor, "is_not_paid")) != 0,
            cursor.getInt(getColumnIndexOrThrow(cursor, "show_dialog_ordering_created")) != 0
        )
      }
}
