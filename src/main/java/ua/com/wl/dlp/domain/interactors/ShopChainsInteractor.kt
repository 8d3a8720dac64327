package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.db.entities.shop.ShopChain

/** The shop chains of the business. */
interface ShopChainsInteractor {
    /** The shop and chain the consumer selected; null while none is. */
    fun selectedShopChain(): Flow<ShopChain?>
}
