package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.story.Story

@Dao
interface StoriesDao {

    /**
     * [type] is a StoryType's value.
     */
    @Query("SELECT * FROM stories WHERE type = :type LIMIT 1")
    suspend fun getStoryByType(type: String): Story?

    /**
     * A story with id 0 gets a new id; one with an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStory(story: Story): Long

    @Query("SELECT * FROM stories")
    fun observeStories(): Flow<List<Story>>
}
