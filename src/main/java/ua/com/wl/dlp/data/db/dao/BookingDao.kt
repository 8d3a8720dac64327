/*
 * Declares Room access to the bookings table: live and one-shot lookups by id, a full list,
 * insert-or-replace, update, delete by id, a row count, and a PagingSource that pages bookings
 * sorted by their position column.
 */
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
    /**
     * The Flow re-emits after each change to bookings and emits null when no row has the id.
     */
    @Query("SELECT * FROM bookings WHERE id = :id LIMIT 1")
    fun observeById(id: Long): Flow<Booking?>

    /**
     * Loads the whole table in one list; with no ORDER BY the row order is not fixed.
     */
    @Query("SELECT * FROM bookings")
    suspend fun getAll(): List<Booking>

    /**
     * REPLACE: inserting a booking whose id already exists overwrites that row; the result is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(booking: Booking): Long

    @Query("SELECT * FROM bookings WHERE id = :id LIMIT 1")
    suspend fun findById(id: Long): Booking?

    @Query("DELETE FROM bookings WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * With REPLACE, a constraint clash during the update replaces the conflicting row instead of
     * failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(booking: Booking)

    /**
     * In the order of the server's list (the position each booking was given).
     */
    @Query("SELECT * FROM bookings ORDER BY position")
    fun getPagingSource(): PagingSource<Int, Booking>

    /**
     * Number of stored bookings; 0 on an empty table.
     */
    @Query("SELECT COUNT(*) FROM bookings")
    suspend fun count(): Int
}
