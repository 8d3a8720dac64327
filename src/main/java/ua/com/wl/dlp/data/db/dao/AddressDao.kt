/*
 * Declares the Room queries for saved addresses: insert-or-replace, update, delete by id, live
 * streams of all rows or one row, and a lookup that returns a row only when exactly one address is
 * stored.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Address

@Dao
interface AddressDao {

    /**
     * With REPLACE, inserting an address whose id already exists overwrites that row; the returned
     * Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(address: Address): Long

    /**
     * Newest first by id; the Flow emits a new list after each change to the table.
     */
    @Query("SELECT * FROM address ORDER BY id DESC")
    fun observeAll(): Flow<List<Address>>

    @Query("DELETE FROM address WHERE id = :id")
    suspend fun deleteById(id: Int): Int

    @Query("SELECT * FROM address WHERE id = :id LIMIT 1")
    fun observeById(id: Int): Flow<Address?>

    /**
     * ABORT makes a constraint clash fail the update with an error instead of replacing rows;
     * returns the number of rows changed.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(address: Address): Int

    /**
     * The subquery counts the whole table, so a row comes back only when exactly one exists; zero
     * rows or two and more both give null.
     */
    @Query(
        """
        SELECT * FROM address
        WHERE (SELECT COUNT(*) FROM address) = 1
        LIMIT 1
       """
    )
    suspend fun getSoleAddress(): Address?
}
