/*
 * Maps rows of the stories table for StoriesDao. Reads go through convertStory, which turns each
 * cursor row back into a Story. Writes go through one reusable insertion adapter. observeStories
 * re-runs its query whenever Room marks the stories table changed, so an insertStory makes its
 * observers emit again.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * Implements StoriesDao over UployalDatabase_Impl. The story type is stored by its value.
 */
class StoriesDao_Impl(
  private val __db: UployalDatabase_Impl
) : StoriesDao {

  /**
   * Built once per DAO and reused for every insertStory; with INSERT OR REPLACE, a story whose id
   * is already stored replaces that row.
   */
  private val __insertionAdapterOfStory = object : EntityInsertionAdapter<Story>(__db) {
    // nullif(?, 0) leaves an id of 0 to AUTOINCREMENT.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `stories` (`id`,`type`,`count_segments`,`current_segment`,`info`,`full_info`,`start_date_of_display`,`end_date_of_display`,`reviewed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, value: Story) {
      statement.bindLong(1, value.id)
      statement.bindString(2, value.type.value)
      statement.bindLong(3, value.countSegments.toLong())
      statement.bindLong(4, value.currentSegment.toLong())
      statement.bindText(5, value.info)
      statement.bindText(6, value.fullInfo)
      statement.bindString(7, value.startDateOfDisplay)
      statement.bindString(8, value.endDateOfDisplay)
      statement.bindFlag(9, value.reviewed)
    }
  }

  public override suspend fun getStoryByType(type: String): Story? = __db.queryOne("SELECT * FROM stories WHERE type = ? LIMIT 1", type) { convertStory(it) }

  /**
   * insertAndReturnId returns the row id SQLite ends up with, so a story inserted with id 0 comes
   * back with its newly assigned id.
   */
  public override suspend fun insertStory(story: Story): Long =
      __db.write { __insertionAdapterOfStory.insertAndReturnId(story) }

  public override fun observeStories(): Flow<List<Story>> {
    // Acquired once for the flow's whole life and released in finalize only after the Callable is
    // garbage-collected.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM stories", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("stories"), object : Callable<List<Story>> {
      public override fun call(): List<Story> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return ArrayList<Story>(_cursor.count).also { while (_cursor.moveToNext()) it.add(convertStory(_cursor)) }
        } finally {
          // The cursor is closed even when convertStory throws on a row.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Column indexes are looked up by name for each row, so column order does not matter; a missing
   * column throws.
   */
  private fun convertStory(cursor: Cursor): Story {
    // StoryType.entries.first throws NoSuchElementException when this stored value matches no
    // entry, and that fails the whole read or flow emission.
    val _type = cursor.getString(getColumnIndexOrThrow(cursor, "type"))
    return Story(
        id = cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
        type = StoryType.entries.first { it.value == _type },
        countSegments = cursor.getInt(getColumnIndexOrThrow(cursor, "count_segments")),
        currentSegment = cursor.getInt(getColumnIndexOrThrow(cursor, "current_segment")),
        info = cursor.text(getColumnIndexOrThrow(cursor, "info")),
        fullInfo = cursor.text(getColumnIndexOrThrow(cursor, "full_info")),
        startDateOfDisplay = cursor.getString(getColumnIndexOrThrow(cursor, "start_date_of_display")),
        endDateOfDisplay = cursor.getString(getColumnIndexOrThrow(cursor, "end_date_of_display")),
        reviewed = cursor.getInt(getColumnIndexOrThrow(cursor, "reviewed")) != 0
    )
  }
}
