package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.Result

/** The shop chains of the business. */
interface ShopChainsInteractor {
    /** The shop and chain the consumer selected; null while none is. */
    fun selectedShopChain(): Flow<ShopChain?>
    /** One page of the chains of the business. */
    suspend fun loadChains(page: Int, pageSize: Int): Result<PagedResponse<BaseChainResponse<BaseShopChainResponse>>>
}
