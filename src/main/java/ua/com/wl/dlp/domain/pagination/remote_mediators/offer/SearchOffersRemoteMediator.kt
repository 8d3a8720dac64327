/*
 * Pages offer search results through the interactor, passing the source and the optional category,
 * shop, city and query string on every fetch. The next page is kept in one searchOffersNextKey
 * field that does not depend on these filters. saveNextKey stores it, getNextKey reads it and
 * onEndReached clears it, each by rebuilding and saving the whole prefs message.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

class SearchOffersRemoteMediator(
    initialPage: Int,
    private val source: OffersSource,
    private val categoryId: Long?,
    private val shopId: Long?,
    private val cityId: Long?,
    private val query: String?,
    private val interactor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage) {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseOfferResponse>> =
        interactor.searchOffers(source, categoryId, shopId, cityId, query, page, pageSize)

    override suspend fun onEndReached() {
        val builder = keysDataStore.getPrefs().toBuilder()
        builder.clearSearchOffersNextKey()
        keysDataStore.savePrefs(builder.build())
    }

    override suspend fun getNextKey(): Int = keysDataStore.getPrefs().searchOffersNextKey

    override suspend fun saveNextKey(page: Int) {
        val builder = keysDataStore.getPrefs().toBuilder()
        builder.setSearchOffersNextKey(page)
        keysDataStore.savePrefs(builder.build())
    }
}
