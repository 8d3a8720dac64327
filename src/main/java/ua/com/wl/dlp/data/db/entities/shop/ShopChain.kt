/*
 * Room entity linking a shop to a city and an optional chain, with flags that mark the shop as
 * pending or current and the chain as current.
 */
package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.Entity

@Entity
data class ShopChain(
    val shopId: Long,
    val cityId: Long,
    val chainId: Long?,
    val isPendingShop: Boolean,
    val isCurrentShop: Boolean,
    val isCurrentChain: Boolean?
) {

    /**
     * Shorthand for building a link without current-state information: isCurrentShop is set to
     * false and isCurrentChain to null.
     */
    constructor(
        shopId: Long,
        cityId: Long,
        chainId: Long?,
        isPendingShop: Boolean,
    ) : this(
        shopId = shopId,
        cityId = cityId,
        chainId = chainId,
        isPendingShop = isPendingShop,
        isCurrentShop = false,
        isCurrentChain = null
    )

    companion object
}
