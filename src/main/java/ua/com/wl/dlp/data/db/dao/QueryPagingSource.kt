/*
 * Serves pages of one DAO query. The first load starts watching the given tables, and each load
 * counts the query's rows and reads a LIMIT/OFFSET slice of it inside one transaction on Room's
 * query executor. Subclasses supply only the row mapping. Once the source is invalidated, its
 * observer is removed, and any page read afterwards is reported as Invalid.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A PagingSource over one DAO query, paged by LIMIT and OFFSET with the page key as the offset
 * (room-paging is not served here). A change to any of [tables] invalidates it, so the Pager asks
 * for a fresh one.
 */
internal abstract class QueryPagingSource<T : Any>(
  private val db: RoomDatabase,
  private val sourceQuery: RoomSQLiteQuery,
  vararg tables: String
) : PagingSource<Int, T>() {

  private val observer = object : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
      invalidate()
    }
  }

  /**
   * Makes sure the observer is added once, by the first load, even when loads run at the same
   * time.
   */
  private val registered = AtomicBoolean(false)

  init {
    // Drops the observer as soon as the source is invalidated, so a discarded source stops
    // listening.
    registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
  }

  /** Maps every row of the page cursor. */
  protected abstract fun convertRows(cursor: Cursor): List<T>

  override val jumpingSupported: Boolean
    get() = true

  override fun getRefreshKey(state: PagingState<Int, T>): Int? =
    state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
    withContext(db.queryExecutor.asCoroutineDispatcher()) {
      if (registered.compareAndSet(false, true)) {
        db.invalidationTracker.addObserver(observer)
      }
      // Count and page are read in one transaction so that they agree.
      db.runInTransaction<LoadResult<Int, T>> { loadPage(params) }
    }

  private fun loadPage(params: LoadParams<Int>): LoadResult<Int, T> {
    val itemCount = count()
    val key = params.key ?: 0
    // A prepend ends at its key, so near the start it loads only the rows before it. For example,
    // key 10 with loadSize 20 gives limit 10 at offset 0.
    val limit = if (params is LoadParams.Prepend && key < params.loadSize) key else params.loadSize
    val offset = when (params) {
      is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
      is LoadParams.Append -> key
      is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - params.loadSize) else key
    }
    val argCount = sourceQuery.argCount
    // The source arguments keep indexes 1 to argCount, and LIMIT and OFFSET take the two indexes
    // after them.
    val pageQuery = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
    pageQuery.copyArgumentsFrom(sourceQuery)
    pageQuery.bindLong(argCount + 1, limit.toLong())
    pageQuery.bindLong(argCount + 2, offset.toLong())
    val data: List<T>
    val cursor = query(db, pageQuery, false, null)
    try {
      data = convertRows(cursor)
    } finally {
      cursor.close()
      pageQuery.release()
    }
    // A table change during the read makes the page stale, so the page is dropped.
    if (invalid) return LoadResult.Invalid()
    // nextPosition is one past the last loaded row and becomes nextKey unless the end is reached.
    // prevKey is the page's own offset, because a prepend ends its slice at its key.
    val nextPosition = offset + data.size
    return LoadResult.Page(
      data = data,
      prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
      nextKey = if (data.isEmpty() || nextPosition >= itemCount) null else nextPosition,
      itemsBefore = offset,
      itemsAfter = maxOf(0, itemCount - nextPosition)
    )
  }

  private fun count(): Int {
    val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
    countQuery.copyArgumentsFrom(sourceQuery)
    val cursor = query(db, countQuery, false, null)
    try {
      return if (cursor.moveToFirst()) cursor.getInt(0) else 0
    } finally {
      cursor.close()
      countQuery.release()
    }
  }
}
