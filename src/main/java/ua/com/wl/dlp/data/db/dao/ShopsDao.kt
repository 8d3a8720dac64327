package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ua.com.wl.dlp.data.db.entities.shop.Shop

@Dao
interface ShopsDao {

    @Query("SELECT * FROM shops WHERE id = :id LIMIT 1")
    suspend fun getShop(id: Long): Shop?

    /**
     * Stores the shop: a new id gets a row, an existing one is overwritten in every column.
     */
    @Transaction
    suspend fun saveShop(shop: Shop)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateShop(shop: Shop): Int

    /**
     * False also when the shop is unknown or its permission unset.
     */
    @Query("SELECT IFNULL((SELECT permission_is_pre_order_allowed FROM shops WHERE id = :shopId), 0)")
    suspend fun isPreOrderAllowed(shopId: Long): Boolean
}
