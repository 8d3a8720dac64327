/*
 * Maps Booking entities to and from the bookings table through UployalDatabase_Impl. Writes go
 * through two adapters that share bindBooking, whose 22 indexes follow the COLUMNS list. Every
 * read goes through convertBooking, which finds columns by name. observeById and getPagingSource
 * hold a query whose statement is released only when its callable is finalized, while the suspend
 * methods hand SQL and a row mapper to database helpers. Shop, city and chain fields are flattened
 * into prefixed columns of the same row.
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
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingChain
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingCity
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop

/**
 * Implements BookingDao over UployalDatabase_Impl.
 */
class BookingDao_Impl(
  private val __db: UployalDatabase_Impl
) : BookingDao {

  /**
   * Insert that replaces any row with the same key. The 22 placeholders built below must match the
   * 22 names in COLUMNS and the indexes bindBooking fills.
   */
  private val __insertionAdapterOfBooking = object : EntityInsertionAdapter<Booking>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `bookings` ($COLUMNS) VALUES (${List(22) { "?" }.joinToString(",")})"

    protected override fun bind(statement: SupportSQLiteStatement, value: Booking) {
      bindBooking(statement, value)
    }
  }

  /**
   * Update adapter keyed by id. It rewrites every column, the id included, of the row whose id
   * matches.
   */
  private val __updateAdapterOfBooking = object : EntityDeletionOrUpdateAdapter<Booking>(__db) {
    // Builds the SET list from COLUMNS: each comma becomes " = ?,", so "`id`,`code`" turns into
    // "`id` = ?,`code`", and the trailing " = ?" completes the last column.
    protected override fun createQuery(): String =
        "UPDATE OR REPLACE `bookings` SET ${COLUMNS.replace(",", " = ?,")} = ? WHERE `id` = ?"

    // Indexes 1 to 22 match the SET list, and index 23 feeds the WHERE clause.
    protected override fun bind(statement: SupportSQLiteStatement, value: Booking) {
      bindBooking(statement, value)
      statement.bindLong(23, value.id)
    }
  }

  /**
   * One compiled delete, reused by every deleteById call.
   */
  private val __preparedStmtOfDeleteById = __db.sharedStatement("DELETE FROM bookings WHERE id = ?")

  /**
   * Flow that reruns the query whenever the bookings table changes, and emits null while no row
   * has the id.
   */
  public override fun observeById(id: Long): Flow<Booking?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM bookings WHERE id = ? LIMIT 1", 1)
    _statement.bindLong(1, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("bookings"), object : Callable<Booking?> {
      public override fun call(): Booking? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) convertBooking(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      // The statement stays bound for every rerun of the flow, so it goes back to Room's pool only
      // once this callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun getAll(): List<Booking> = __db.queryList("SELECT * FROM bookings") { convertBooking(it) }

  /**
   * Returns the row id of the inserted or replacing row.
   */
  public override suspend fun insert(booking: Booking): Long =
      __db.write { __insertionAdapterOfBooking.insertAndReturnId(booking) }

  public override suspend fun findById(id: Long): Booking? =
      __db.queryOne("SELECT * FROM bookings WHERE id = ? LIMIT 1", id) { convertBooking(it) }

  public override suspend fun deleteById(id: Long) {
    __db.executeShared(__preparedStmtOfDeleteById) { it.bindLong(1, id) }
  }

  public override suspend fun update(booking: Booking) {
    __db.write { __updateAdapterOfBooking.handle(booking) }
  }

  /**
   * Rows come in ascending position, the field convertBooking sets after it builds each Booking.
   */
  public override fun getPagingSource(): PagingSource<Int, Booking> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM bookings ORDER BY position", 0)
    return object : QueryPagingSource<Booking>(__db, _statement, "bookings") {
      // Reads from the cursor's current place to its end, one Booking per row.
      protected override fun convertRows(cursor: Cursor): List<Booking> {
        val _result = ArrayList<Booking>(cursor.getCount())
        while (cursor.moveToNext()) {
          _result.add(convertBooking(cursor))
        }
        return _result
      }
    }
  }

  /**
   * Falls back to 0 when queryOne yields no value.
   */
  public override suspend fun count(): Int = __db.queryOne("SELECT COUNT(*) FROM bookings") { it.getInt(0) } ?: 0

  /**
   * Fills indexes 1 to 22 in COLUMNS order, and passes null for each column of a missing city or
   * chain.
   */
  private fun bindBooking(statement: SupportSQLiteStatement, value: Booking) {
    statement.bindLong(1, value.id)
    statement.bindText(2, value.code)
    statement.bindText(3, value.date)
    statement.bindText(4, value.time)
    statement.bindInteger(5, value.guestsCount?.toLong())
    statement.bindFlag(6, value.confirmed)
    statement.bindInteger(7, value.duration?.toLong())
    statement.bindText(8, value.tableNumber)
    statement.bindFlag(9, value.cancelled)
    statement.bindFlag(10, value.arrived)
    statement.bindText(11, value.comment)
    statement.bindLong(12, value.shop.id)
    statement.bindText(13, value.shop.name)
    statement.bindInteger(14, value.shop.city?.id)
    statement.bindText(15, value.shop.city?.name)
    statement.bindText(16, value.shop.city?.region)
    statement.bindInteger(17, value.shop.chain?.id)
    statement.bindText(18, value.shop.chain?.name)
    statement.bindText(19, value.shop.address)
    statement.bindText(20, value.shop.mallName)
    // Position sits at 21 and the shop image at 22 because COLUMNS lists them in that order.
    // Reordering one requires reordering the other.
    statement.bindLong(21, value.position.toLong())
    statement.bindText(22, value.shop.image)
  }

  /**
   * Columns are found by name, so the column order of SELECT * does not matter, but
   * getColumnIndexOrThrow throws when a column is missing.
   */
  private fun convertBooking(cursor: Cursor): Booking {
    fun i(name: String) = getColumnIndexOrThrow(cursor, name)
    // A city or chain is null when its id column is; the ids are not nullable in the classes.
    val _booking = Booking(
        id = cursor.getLong(i("id")),
        code = cursor.text(i("code")),
        date = cursor.text(i("date")),
        time = cursor.text(i("time")),
        guestsCount = cursor.int(i("guests_count")),
        confirmed = cursor.flag(i("confirmed")),
        duration = cursor.int(i("duration")),
        tableNumber = cursor.text(i("table_number")),
        cancelled = cursor.flag(i("cancelled")),
        arrived = cursor.flag(i("arrived")),
        comment = cursor.text(i("comment")),
        shop = BookingShop(
            id = cursor.getLong(i("shop_id")),
            name = cursor.text(i("shop_name")),
            city = cursor.integer(i("shop_city_id"))?.let { BookingCity(it, cursor.text(i("shop_city_name")), cursor.text(i("shop_city_region"))) },
            chain = cursor.integer(i("shop_chain_id"))?.let { BookingChain(it, cursor.text(i("shop_chain_name"))) },
            address = cursor.text(i("shop_address")),
            mallName = cursor.text(i("shop_mall_name")),
            image = cursor.text(i("shop_image"))
        )
    )
    // Position is assigned after construction, not passed to the Booking constructor.
    _booking.position = cursor.getInt(i("position"))
    return _booking
  }

  private companion object {
    /**
     * Shared by both write queries; its order defines the bind indexes in bindBooking.
     */
    const val COLUMNS: String =
        "`id`,`code`,`date`,`time`,`guests_count`,`confirmed`,`duration`,`table_number`,`cancelled`,`arrived`,`comment`,`shop_id`,`shop_name`,`shop_city_id`,`shop_city_name`,`shop_city_region`,`shop_chain_id`,`shop_chain_name`,`shop_address`,`shop_mall_name`,`position`,`shop_image`"
  }
}
