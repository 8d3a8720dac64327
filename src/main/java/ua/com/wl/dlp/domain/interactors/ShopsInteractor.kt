package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.db.entities.shop.Shop

/** The shops of the business, cached in the database. */
interface ShopsInteractor {
    /** The stored shop; null when it is unknown. */
    suspend fun fetchShop(shopId: Long): Shop?
    suspend fun saveShop(shop: Shop)
    suspend fun updateShop(shop: Shop)
}
