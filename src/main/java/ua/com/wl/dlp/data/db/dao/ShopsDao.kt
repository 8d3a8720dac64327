package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain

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

    /**
     * Stores the city and chain of a shop (`cities_chains_shops`); an existing row keeps its
     * current-shop and current-chain flags.
     */
    @Transaction
    suspend fun saveShopChain(shopChain: ShopChain)

    @Query("SELECT * FROM cities_chains_shops WHERE shopId = :shopId LIMIT 1")
    suspend fun getShopChain(shopId: Long): ShopChain?

    /** The stored shops of the chain. */
    @Query("SELECT * FROM cities_chains_shops WHERE chainId = :chainId ORDER BY shopId")
    suspend fun getChainShops(chainId: Long): List<ShopChain>

    /**
     * The current shop; with [chainSelection] only a shop of the current chain, without
     * [pendingAllowed] only a shop that is not pending.
     */
    @Query(
        """
        SELECT * FROM cities_chains_shops WHERE isCurrentShop = 1
        AND (:chainSelection = 0 OR isCurrentChain = 1) AND (:pendingAllowed = 1 OR isPendingShop = 0) LIMIT 1
        """
    )
    suspend fun getCurrentShopChain(chainSelection: Boolean, pendingAllowed: Boolean): ShopChain?

    @Query(
        """
        SELECT * FROM cities_chains_shops WHERE isCurrentShop = 1
        AND (:chainSelection = 0 OR isCurrentChain = 1) AND (:pendingAllowed = 1 OR isPendingShop = 0) LIMIT 1
        """
    )
    fun observeCurrentShopChain(chainSelection: Boolean, pendingAllowed: Boolean): Flow<ShopChain?>

    /** A shop of the current chain; null while no chain is current. */
    @Query("SELECT * FROM cities_chains_shops WHERE isCurrentChain = 1 ORDER BY isCurrentShop DESC LIMIT 1")
    suspend fun getCurrentChain(): ShopChain?

    /** Makes [shopId] the one current shop. */
    @Query("UPDATE cities_chains_shops SET isCurrentShop = (shopId = :shopId)")
    suspend fun setCurrentShop(shopId: Long): Int

    /** Makes [chainId] the one current chain; null leaves none current. */
    @Query("UPDATE cities_chains_shops SET isCurrentChain = (chainId IS :chainId)")
    suspend fun setCurrentChain(chainId: Long?): Int

    /** Stores the chain, replacing a stored one with its id. */
    @Transaction
    suspend fun saveChain(chain: Chain)

    @Query("SELECT * FROM chains WHERE id = :id LIMIT 1")
    suspend fun getChain(id: Long): Chain?

    @Query("SELECT COUNT(*) FROM chains")
    suspend fun countChains(): Int

    @Query("SELECT * FROM chains WHERE id = :id LIMIT 1")
    fun observeChain(id: Long): Flow<Chain?>

    /** The chain of the current shop links (see [setCurrentChain]). */
    @Query(
        """
        SELECT chains.* FROM chains INNER JOIN cities_chains_shops ON cities_chains_shops.chainId = chains.id
        WHERE cities_chains_shops.isCurrentChain = 1 LIMIT 1
        """
    )
    fun observeCurrentChain(): Flow<Chain?>

    /** The current shop of the chain; null while the current shop is of another chain or none. */
    @Query(
        """
        SELECT shops.* FROM shops INNER JOIN cities_chains_shops ON cities_chains_shops.shopId = shops.id
        WHERE cities_chains_shops.chainId = :chainId AND cities_chains_shops.isCurrentShop = 1 LIMIT 1
        """
    )
    fun observeChainShop(chainId: Long): Flow<Shop?>
}
