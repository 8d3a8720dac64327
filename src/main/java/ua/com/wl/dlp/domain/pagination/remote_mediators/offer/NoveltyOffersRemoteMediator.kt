/*
 * Pages novelty offers for a source and an optional category through the interactor, and passes
 * maxPage up to the base. The test maxPage == -1 picks which persisted key field all three key
 * hooks use: offersNextKey when it is -1, moreOffersNextKey otherwise. Every hook must test the
 * same condition, or a key saved in one field would be read or cleared from the other.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

class NoveltyOffersRemoteMediator(
    initialPage: Int,
    private val maxPage: Int,
    private val source: OffersSource,
    private val categoryId: Long?,
    private val interactor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage, maxPage) {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseOfferResponse>> = interactor.getNoveltyOffers(source, categoryId, page, pageSize)

    override suspend fun onEndReached() {
        val builder = keysDataStore.getPrefs().toBuilder()
        // Example: a mediator built with maxPage 3 clears only moreOffersNextKey and leaves
        // offersNextKey untouched for a mediator built with -1.
        if (maxPage == -1) builder.clearOffersNextKey()
        else builder.clearMoreOffersNextKey()
        keysDataStore.savePrefs(builder.build())
    }

    override suspend fun getNextKey(): Int {
        return if (maxPage == -1) keysDataStore.getPrefs().offersNextKey
        else keysDataStore.getPrefs().moreOffersNextKey
    }

    override suspend fun saveNextKey(page: Int) {
        val builder = keysDataStore.getPrefs().toBuilder()
        if (maxPage == -1) builder.setOffersNextKey(page)
        else builder.setMoreOffersNextKey(page)
        keysDataStore.savePrefs(builder.build())
    }
}
