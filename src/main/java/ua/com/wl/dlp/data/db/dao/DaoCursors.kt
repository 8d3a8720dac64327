package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import java.util.concurrent.Callable
import androidx.sqlite.db.SupportSQLiteStatement
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.utils.createGson

/*
 * Binding and reading helpers shared by the hand-written DAO implementations. A nullable value is
 * bound as SQL NULL; a Boolean is stored as 0 or 1; a list is stored as Gson JSON, and an empty
 * list as NULL, like ShopUpdateAdapter does.
 */

internal fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
  if (value == null) bindNull(index) else bindString(index, value)
}

internal fun SupportSQLiteStatement.bindInteger(index: Int, value: Long?) {
  if (value == null) bindNull(index) else bindLong(index, value)
}

internal fun SupportSQLiteStatement.bindFlag(index: Int, value: Boolean?) {
  if (value == null) bindNull(index) else bindLong(index, if (value) 1L else 0L)
}

internal fun SupportSQLiteStatement.bindReal(index: Int, value: Double?) {
  if (value == null) bindNull(index) else bindDouble(index, value)
}

internal fun SupportSQLiteStatement.bindJsonList(index: Int, value: List<*>?) {
  bindText(index, if (value.isNullOrEmpty()) null else createGson().toJson(value, AbsObjListConverter.typeToken()))
}

internal fun SupportSQLiteStatement.bindJson(index: Int, value: Any?) {
  bindText(index, value?.let { createGson().toJson(it) })
}

internal fun Cursor.text(index: Int): String? = if (isNull(index)) null else getString(index)

internal fun Cursor.integer(index: Int): Long? = if (isNull(index)) null else getLong(index)

internal fun Cursor.int(index: Int): Int? = if (isNull(index)) null else getInt(index)

internal fun Cursor.flag(index: Int): Boolean? = if (isNull(index)) null else getInt(index) != 0

internal fun Cursor.real(index: Int): Double? = if (isNull(index)) null else getDouble(index)

internal inline fun <reified T> Cursor.json(index: Int): T? =
  text(index)?.let { createGson().fromJson(it, T::class.java) }

/** One-row read with Long or String parameters bound in order; null when the cursor is empty. */
internal suspend fun <T> RoomDatabase.queryOne(sql: String, vararg args: Any, read: (Cursor) -> T): T? =
  queryRows(sql, *args) { if (it.moveToFirst()) read(it) else null }

/** Reads every row of the query with Long or String parameters bound in order. */
internal suspend fun <T> RoomDatabase.queryList(sql: String, vararg args: Any, read: (Cursor) -> T): List<T> =
  queryRows(sql, *args) { cursor -> ArrayList<T>(cursor.count).also { while (cursor.moveToNext()) it.add(read(cursor)) } }

private suspend fun <R> RoomDatabase.queryRows(sql: String, vararg args: Any, read: (Cursor) -> R): R {
  val db = this
  val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
  args.forEachIndexed { i, arg -> if (arg is String) _statement.bindString(i + 1, arg) else _statement.bindLong(i + 1, arg as Long) }
  return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
    val _cursor: Cursor = query(db, _statement, false, null)
    try {
      read(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  })
}

/** Runs [block] in a transaction on the write path, as Room does for inserts and updates. */
internal suspend fun <T> RoomDatabase.write(block: () -> T): T {
  val db = this
  return CoroutinesRoom.execute(db, true, Callable {
    db.beginTransaction()
    try {
      val _result: T = block()
      db.setTransactionSuccessful()
      _result
    } finally {
      db.endTransaction()
    }
  })
}

/** Executes a shared UPDATE or DELETE statement after [bind]; returns the rows changed. */
internal suspend fun RoomDatabase.executeShared(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Int =
  write {
    val _stmt: SupportSQLiteStatement = statement.acquire()
    try {
      bind(_stmt)
      _stmt.executeUpdateDelete()
    } finally {
      statement.release(_stmt)
    }
  }

internal fun RoomDatabase.sharedStatement(sql: String): SharedSQLiteStatement = object : SharedSQLiteStatement(this) {
  public override fun createQuery(): String = sql
}
