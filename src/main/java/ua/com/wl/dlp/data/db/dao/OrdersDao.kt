/*
 * Declares Room access to the orders table: lookup and existence checks by id, a Flow of one
 * order, whole-row insert and update, clearing, and a PagingSource in stored list order.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.orders.order.Order

@Dao
interface OrdersDao {

    @Query("SELECT EXISTS(SELECT 1 FROM orders WHERE id = :orderId)")
    suspend fun isOrderExists(orderId: Long): Boolean

    @Query("SELECT * FROM orders WHERE id = :orderId LIMIT 1")
    suspend fun getOrder(orderId: Long): Order?

    @Query("SELECT * FROM orders WHERE id = :orderId LIMIT 1")
    fun getOrderFlow(orderId: Long): Flow<Order?>

    /**
     * REPLACE removes a row with the same id before inserting, so this call also overwrites an
     * order. The Long is the inserted rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order): Long

    /**
     * Returns the number of updated rows, which is 0 when no row has the order's id.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateOrder(order: Order): Int

    @Query("DELETE FROM orders")
    suspend fun deleteOrders(): Int

    /**
     * The orders in the order of the server's list.
     */
    @Query("SELECT * FROM orders ORDER BY recycler_position")
    fun pagingSource(): PagingSource<Int, Order>
}
