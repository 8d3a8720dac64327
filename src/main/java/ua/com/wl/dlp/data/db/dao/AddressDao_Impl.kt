/*
 * Carries out every AddressDao operation with prepared SQL on UployalDatabase_Impl. The writes
 * (insert, update, deleteById) run inside an explicit SQLite transaction through
 * CoroutinesRoom.execute, while observeAll and observeById return Flows that re-run their query
 * whenever Room sees a change to the address table, and getSoleAddress runs once and can be
 * cancelled. All three reads turn cursor rows into Address objects the same way, column by column,
 * keeping SQL NULL as Kotlin null. The constructor builds the insert adapter, the update adapter
 * and the shared delete statement once, and the methods reuse them on every call.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.shop.Address

@Suppress("UNCHECKED_CAST")
class AddressDao_Impl(
  __db: UployalDatabase_Impl
) : AddressDao {
  /**
   * The database that every statement, adapter and transaction in this class runs against.
   */
  private val __db: UployalDatabase_Impl

  /**
   * Binds an Address into the INSERT OR REPLACE statement; used only by insert.
   */
  private val __insertionAdapterOfAddress: EntityInsertionAdapter<Address>

  /**
   * Binds an Address into the UPDATE OR ABORT statement; used only by update.
   */
  private val __updateAdapterOfAddress: EntityDeletionOrUpdateAdapter<Address>

  /**
   * A single DELETE statement lent out and returned on each deleteById call rather than compiled
   * anew.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement
  /**
   * Builds the three write helpers once, so the suspend methods below only bind values and
   * execute.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfAddress = object : EntityInsertionAdapter<Address>(__db) {
      // nullif(?, 0) binds an id of 0 as NULL, so the database picks the key instead of storing 0.
      // Example: Address(id = 0, ...) gets a fresh key, while Address(id = 5, ...) overwrites any
      // existing row 5 because of OR REPLACE.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Address` (`id`,`street_name`,`house_number`,`house_entrance`,`intercom_code`,`floor_number`,`office_number`,`city`,`country`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 11 must match the column list in createQuery exactly; each
      // nullable String is bound with bindNull when it is null, because bindString takes a
      // non-null String.
      protected override fun bind(statement: SupportSQLiteStatement, value: Address) {
        // The Int id is widened to Long for binding; an id of 0 becomes NULL through nullif in the
        // SQL.
        statement.bindLong(1, value.id.toLong())
        if (value.streetName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.streetName)
        }
        if (value.houseNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.houseNumber)
        }
        if (value.houseEntrance == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, value.houseEntrance)
        }
        if (value.intercomCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, value.intercomCode)
        }
        if (value.floorNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, value.floorNumber)
        }
        if (value.officeNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, value.officeNumber)
        }
        if (value.city == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, value.city)
        }
        if (value.country == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, value.country)
        }
        // Latitude and longitude are String fields, so they are stored as text, bound through
        // bindString like the address parts rather than as numbers.
        if (value.latitude == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, value.latitude)
        }
        if (value.longitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, value.longitude)
        }
      }
    }
    // OR ABORT means a constraint violation fails this statement and throws instead of replacing
    // another row.
    this.__updateAdapterOfAddress = object : EntityDeletionOrUpdateAdapter<Address>(__db) {
      // Twelve parameters: the eleven columns in the same order as the insert, then the id again
      // for the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Address` SET `id` = ?,`street_name` = ?,`house_number` = ?,`house_entrance` = ?,`intercom_code` = ?,`floor_number` = ?,`office_number` = ?,`city` = ?,`country` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?"

      // Same binding order as the insert for positions 1 to 11; position 12 is the WHERE key.
      protected override fun bind(statement: SupportSQLiteStatement, value: Address) {
        statement.bindLong(1, value.id.toLong())
        if (value.streetName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.streetName)
        }
        if (value.houseNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.houseNumber)
        }
        if (value.houseEntrance == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, value.houseEntrance)
        }
        if (value.intercomCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, value.intercomCode)
        }
        if (value.floorNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, value.floorNumber)
        }
        if (value.officeNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, value.officeNumber)
        }
        if (value.city == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, value.city)
        }
        if (value.country == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, value.country)
        }
        if (value.latitude == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, value.latitude)
        }
        if (value.longitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, value.longitude)
        }
        // Parameter 12 equals parameter 1, so the row is matched by its own id and the id never
        // changes; an Address whose id has no row updates nothing and yields 0.
        statement.bindLong(12, value.id.toLong())
      }
    }
    // Compiled once and shared; deleteById must acquire it and release it after each use so later
    // calls can reuse it.
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM address WHERE id = ?"
    }
  }

  /**
   * Returns the row id of the inserted or replaced row, as reported by insertAndReturnId.
   */
  public override suspend fun insert(address: Address): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      // The transaction opens before the insert and closes in finally; if the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfAddress.insertAndReturnId(address)
        // Marking success must come after the insert and before endTransaction, or the write would
        // not be committed.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each emission is a fresh list ordered by descending id; an empty table emits an empty list,
   * never null.
   */
  public override fun observeAll(): Flow<List<Address>> {
    val _sql: String = "SELECT * FROM address ORDER BY id DESC"
    // Acquired once per Flow and reused by every re-query, which is why it is released in finalize
    // and not after each call.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means the reads are not wrapped in a transaction; arrayOf("address") names the table
    // whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("address"), object : Callable<List<Address>> {
      public override fun call(): List<Address> {
        // The cursor belongs to this call only and is closed in finally below.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column positions are looked up by name once per query, not per row;
          // getColumnIndexOrThrow throws if the result lacks a column.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStreetName: Int = getColumnIndexOrThrow(_cursor, "street_name")
          val _cursorIndexOfHouseNumber: Int = getColumnIndexOrThrow(_cursor,
              "house_number")
          val _cursorIndexOfHouseEntrance: Int = getColumnIndexOrThrow(_cursor,
              "house_entrance")
          val _cursorIndexOfIntercomCode: Int = getColumnIndexOrThrow(_cursor,
              "intercom_code")
          val _cursorIndexOfFloorNumber: Int = getColumnIndexOrThrow(_cursor,
              "floor_number")
          val _cursorIndexOfOfficeNumber: Int = getColumnIndexOrThrow(_cursor,
              "office_number")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          // Sized to the row count up front so the list does not have to grow inside the loop.
          val _result: MutableList<Address> = ArrayList<Address>(_cursor.getCount())
          // moveToNext starts before the first row and returns false after the last, so each row
          // is read exactly once.
          while (_cursor.moveToNext()) {
            val _item: Address
            val _tmpId: Int
            // id is read without a null check, as it maps to the non-null Int id of Address.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            // isNull is checked before getString so that a SQL NULL maps explicitly to a Kotlin
            // null; every text column below follows this pattern.
            val _tmpStreetName: String?
            if (_cursor.isNull(_cursorIndexOfStreetName)) {
              _tmpStreetName = null
            } else {
              _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName)
            }
            val _tmpHouseNumber: String?
            if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
              _tmpHouseNumber = null
            } else {
              _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber)
            }
            val _tmpHouseEntrance: String?
            if (_cursor.isNull(_cursorIndexOfHouseEntrance)) {
              _tmpHouseEntrance = null
            } else {
              _tmpHouseEntrance = _cursor.getString(_cursorIndexOfHouseEntrance)
            }
            val _tmpIntercomCode: String?
            if (_cursor.isNull(_cursorIndexOfIntercomCode)) {
              _tmpIntercomCode = null
            } else {
              _tmpIntercomCode = _cursor.getString(_cursorIndexOfIntercomCode)
            }
            val _tmpFloorNumber: String?
            if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
              _tmpFloorNumber = null
            } else {
              _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber)
            }
            val _tmpOfficeNumber: String?
            if (_cursor.isNull(_cursorIndexOfOfficeNumber)) {
              _tmpOfficeNumber = null
            } else {
              _tmpOfficeNumber = _cursor.getString(_cursorIndexOfOfficeNumber)
            }
            val _tmpCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity)
            }
            val _tmpCountry: String?
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
            }
            val _tmpLatitude: String?
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude)
            }
            val _tmpLongitude: String?
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude)
            }
            // Arguments are positional and must follow the Address constructor order: id, street,
            // house number, entrance, intercom, floor, office, city, country, latitude, longitude.
            _item = Address(_tmpId,_tmpStreetName,_tmpHouseNumber,_tmpHouseEntrance,_tmpIntercomCode,_tmpFloorNumber,_tmpOfficeNumber,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed even when mapping throws; the statement stays open because later
          // emissions reuse it.
          _cursor.close()
        }
      }

      // Runs only when this callable is garbage collected, so the pooled query outlives every
      // re-run of the Flow.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns how many rows were removed: 0 when no row has that id.
   */
  public override suspend fun deleteById(id: Int): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // Borrows the shared statement and binds the id before the transaction starts.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // The outer try guards the borrowed statement and the inner one guards the transaction, so
      // endTransaction runs first and release always follows, even when the delete throws.
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete gives the number of affected rows, which becomes the method's
          // result.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Hands the statement back for the next caller; without this the shared statement could
        // not be reused.
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  /**
   * The id is bound once when the Flow is built; every later emission re-runs the query for that
   * same id.
   */
  public override fun observeById(id: Int): Flow<Address?> {
    val _sql: String = "SELECT * FROM address WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    // Emits null when no row has the id, including after that row is deleted, so collectors must
    // handle null.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("address"), object : Callable<Address?> {
      public override fun call(): Address? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStreetName: Int = getColumnIndexOrThrow(_cursor, "street_name")
          val _cursorIndexOfHouseNumber: Int = getColumnIndexOrThrow(_cursor,
              "house_number")
          val _cursorIndexOfHouseEntrance: Int = getColumnIndexOrThrow(_cursor,
              "house_entrance")
          val _cursorIndexOfIntercomCode: Int = getColumnIndexOrThrow(_cursor,
              "intercom_code")
          val _cursorIndexOfFloorNumber: Int = getColumnIndexOrThrow(_cursor,
              "floor_number")
          val _cursorIndexOfOfficeNumber: Int = getColumnIndexOrThrow(_cursor,
              "office_number")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          // Only the first row is read; LIMIT 1 already keeps the result to at most one row.
          val _result: Address?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpStreetName: String?
            if (_cursor.isNull(_cursorIndexOfStreetName)) {
              _tmpStreetName = null
            } else {
              _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName)
            }
            val _tmpHouseNumber: String?
            if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
              _tmpHouseNumber = null
            } else {
              _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber)
            }
            val _tmpHouseEntrance: String?
            if (_cursor.isNull(_cursorIndexOfHouseEntrance)) {
              _tmpHouseEntrance = null
            } else {
              _tmpHouseEntrance = _cursor.getString(_cursorIndexOfHouseEntrance)
            }
            val _tmpIntercomCode: String?
            if (_cursor.isNull(_cursorIndexOfIntercomCode)) {
              _tmpIntercomCode = null
            } else {
              _tmpIntercomCode = _cursor.getString(_cursorIndexOfIntercomCode)
            }
            val _tmpFloorNumber: String?
            if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
              _tmpFloorNumber = null
            } else {
              _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber)
            }
            val _tmpOfficeNumber: String?
            if (_cursor.isNull(_cursorIndexOfOfficeNumber)) {
              _tmpOfficeNumber = null
            } else {
              _tmpOfficeNumber = _cursor.getString(_cursorIndexOfOfficeNumber)
            }
            val _tmpCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity)
            }
            val _tmpCountry: String?
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
            }
            val _tmpLatitude: String?
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude)
            }
            val _tmpLongitude: String?
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude)
            }
            // Built with the same positional order as in observeAll.
            _result = Address(_tmpId,_tmpStreetName,_tmpHouseNumber,_tmpHouseEntrance,_tmpIntercomCode,_tmpFloorNumber,_tmpOfficeNumber,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude)
          } else {
            // No matching row: the Flow emits null instead of throwing.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Frees the pooled query once the Flow's callable is garbage collected, as in observeAll.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the count of rows changed; 0 means no stored row had address.id.
   */
  public override suspend fun update(address: Address): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      // As with insert, a failure inside handle leaves the transaction unmarked, and
      // endTransaction rolls it back.
      __db.beginTransaction()
      try {
        // handle binds the Address through the update adapter and returns the number of rows
        // affected.
        val _total: Int = __updateAdapterOfAddress.handle(address)
        __db.setTransactionSuccessful()
        return _total
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * A one-shot read, unlike the observe methods: the statement is released as soon as the callable
   * finishes.
   */
  public override suspend fun getSoleAddress(): Address? {
    // With 1 row the WHERE is true and that row is returned; with 0 or 2 and more rows it is false
    // for every row, so the result is null.
    val _sql: String = "\n        SELECT * FROM address\n        WHERE (SELECT COUNT(*) FROM address) = 1\n        LIMIT 1\n       "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passed to both execute and query so that cancelling the calling coroutine can interrupt the
    // running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Address?> {
      public override fun call(): Address? {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfStreetName: Int = getColumnIndexOrThrow(_cursor, "street_name")
          val _cursorIndexOfHouseNumber: Int = getColumnIndexOrThrow(_cursor,
              "house_number")
          val _cursorIndexOfHouseEntrance: Int = getColumnIndexOrThrow(_cursor,
              "house_entrance")
          val _cursorIndexOfIntercomCode: Int = getColumnIndexOrThrow(_cursor,
              "intercom_code")
          val _cursorIndexOfFloorNumber: Int = getColumnIndexOrThrow(_cursor,
              "floor_number")
          val _cursorIndexOfOfficeNumber: Int = getColumnIndexOrThrow(_cursor,
              "office_number")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "city")
          val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          // Null here covers both an empty table and a table holding more than one address.
          val _result: Address?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpStreetName: String?
            if (_cursor.isNull(_cursorIndexOfStreetName)) {
              _tmpStreetName = null
            } else {
              _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName)
            }
            val _tmpHouseNumber: String?
            if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
              _tmpHouseNumber = null
            } else {
              _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber)
            }
            val _tmpHouseEntrance: String?
            if (_cursor.isNull(_cursorIndexOfHouseEntrance)) {
              _tmpHouseEntrance = null
            } else {
              _tmpHouseEntrance = _cursor.getString(_cursorIndexOfHouseEntrance)
            }
            val _tmpIntercomCode: String?
            if (_cursor.isNull(_cursorIndexOfIntercomCode)) {
              _tmpIntercomCode = null
            } else {
              _tmpIntercomCode = _cursor.getString(_cursorIndexOfIntercomCode)
            }
            val _tmpFloorNumber: String?
            if (_cursor.isNull(_cursorIndexOfFloorNumber)) {
              _tmpFloorNumber = null
            } else {
              _tmpFloorNumber = _cursor.getString(_cursorIndexOfFloorNumber)
            }
            val _tmpOfficeNumber: String?
            if (_cursor.isNull(_cursorIndexOfOfficeNumber)) {
              _tmpOfficeNumber = null
            } else {
              _tmpOfficeNumber = _cursor.getString(_cursorIndexOfOfficeNumber)
            }
            val _tmpCity: String?
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity)
            }
            val _tmpCountry: String?
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
            }
            val _tmpLatitude: String?
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude)
            }
            val _tmpLongitude: String?
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude)
            }
            // Same positional mapping as the other reads.
            _result = Address(_tmpId,_tmpStreetName,_tmpHouseNumber,_tmpHouseEntrance,_tmpIntercomCode,_tmpFloorNumber,_tmpOfficeNumber,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the statement released in finally, so each call frees what it
          // acquired even if mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
