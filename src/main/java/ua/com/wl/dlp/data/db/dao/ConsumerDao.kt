package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank

/**
 * The signed-in consumer: one profile row and one rank row.
 */
@Dao
interface ConsumerDao {

    @Query("SELECT * FROM profile LIMIT 1")
    suspend fun getProfile(): Profile?

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateProfile(profile: Profile): Int

    /**
     * The profile keeps one row: inserting replaces the row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: Profile): Long

    @Query("SELECT * FROM profile LIMIT 1")
    fun observeProfile(): Flow<Profile?>

    @Query("SELECT * FROM rank LIMIT 1")
    suspend fun getRank(): Rank?

    @Query("SELECT * FROM rank LIMIT 1")
    fun observeRank(): Flow<Rank?>

    /**
     * The rank keeps one row: inserting replaces the row with the same local id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRank(rank: Rank): Long

    @Query("DELETE FROM rank")
    suspend fun deleteRank(): Int
}
