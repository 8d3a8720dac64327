/*
 * Supplies the chain-specific hooks of the generic remote mediator. The filter, query and two sort
 * keys are fixed when the mediator is constructed and sent unchanged with every page request. The
 * next page key lives in the chainsPage field of the shared keys store. That field is updated by
 * copying the whole message, so other lists' keys are kept.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.shop

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.internal.ChainOrderBy
import ua.com.wl.dlp.domain.interactors.internal.impl.ChainsInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

/**
 * Each distinct combination of filter, query and sort values needs its own instance, since these
 * values are never changed after construction.
 */
class ChainsRemoteMediator(
    initialPage: Int,
    private val filterId: Long?,
    private val filterFlag: Boolean?,
    private val query: String?,
    private val sortBy: ChainOrderBy?,
    private val secondarySortBy: ChainOrderBy?,
    private val interactor: ChainsInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<BaseChainResponse<BaseShopChainResponse>>,
        BaseChainResponse<BaseShopChainResponse>,
        Chain>(initialPage) {

    override suspend fun getNextKey(): Int {
        return keysDataStore.readKeys().chainsPage
    }

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseChainResponse<BaseShopChainResponse>>> {
        // Only page and pageSize vary between calls, so every page of one mediator is drawn from
        // the same filtered and sorted result set.
        return interactor.loadChains(
            filterId,
            filterFlag,
            query,
            sortBy,
            secondarySortBy,
            page,
            pageSize
        )
    }

    override suspend fun saveNextKey(nextKey: Int) {
        // The read, copy and rebuild sequence changes only chainsPage and keeps the page fields of
        // the other mediators.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .setChainsPage(nextKey)
                .build()
        )
    }

    override suspend fun onEndReached() {
        // Clearing chainsPage leaves getNextKey reading the field's default value until a new key
        // is saved.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .clearChainsPage()
                .build()
        )
    }
}
