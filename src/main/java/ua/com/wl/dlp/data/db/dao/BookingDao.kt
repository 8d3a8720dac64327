package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.booking.Booking

@Dao
interface BookingDao {
    @Query("SELECT * FROM booking WHERE id = :id LIMIT 1")
    fun observeById(id: Long): Flow<Booking?>

    @Query("SELECT * FROM booking")
    suspend fun getAll(): List<Booking>

    /**
     * Inserting a booking whose id already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(booking: Booking): Long

    @Query("SELECT * FROM booking WHERE id = :id LIMIT 1")
    suspend fun findById(id: Long): Booking?

    @Query("DELETE FROM booking WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(booking: Booking)

    /**
     * The ordering is newest first only when dateTime holds a number. Text without a leading
     * number casts to 0 and sorts last.
     */
    @Query("SELECT * FROM booking ORDER BY CAST(dateTime AS INTEGER) DESC")
    fun getPagingSource(): PagingSource<Int, Booking>

    @Query("SELECT COUNT(*) FROM booking")
    suspend fun count(): Int
}
