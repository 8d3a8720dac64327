package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

/**
 * The last pre-order the consumer placed, kept under a fixed id.
 */
@Dao
interface LastPreOrderDao {

    /**
     * Saving under an id that exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(order: LastPreOrder): Long

    @Query("SELECT * FROM last_pre_order WHERE id = :id LIMIT 1")
    suspend fun get(id: Long): LastPreOrder?
}
