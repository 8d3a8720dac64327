/*
 * Pages the offers of one rubric, filtered by source, category and an optional parent. Its next
 * key is stored per rubricId in a map in the paging prefs, so rubrics do not overwrite each
 * other's progress. shouldLoadFromDb compares how many offers of this rubric the DAO holds with
 * the position of the requested page's first item. The caller's cacheConfig is passed on to the
 * base.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.db.dao.OffersDao
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.data.store.proto.getOffersNextKey
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

class RubricOffersRemoteMediator(
    initialPage: Int,
    cacheConfig: CacheConfig,
    private val dao: OffersDao,
    private val source: OffersSource,
    private val categoryId: Long,
    private val parentId: Long?,
    private val rubricId: Long,
    private val interactor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage, cacheConfig = cacheConfig) {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseOfferResponse>> =
        interactor.getRubricOffers(source, categoryId, parentId, rubricId, page, pageSize)

    override suspend fun shouldLoadFromDb(page: Int, pageSize: Int): Boolean {
        // Number of cached items needed to cover the start of the requested page
        val offset = if (page == 1) page else (page - 1) * pageSize + 1
        return dao.getRubricOffersCount(rubricId) < offset
    }

    override suspend fun onEndReached() {
        val builder = keysDataStore.getPrefs().toBuilder()
        builder.removeOffersNextKeys(rubricId)
        keysDataStore.savePrefs(builder.build())
    }

    override suspend fun getNextKey(): Int = keysDataStore.getPrefs().getOffersNextKey(rubricId)

    override suspend fun saveNextKey(page: Int) {
        val builder = keysDataStore.getPrefs().toBuilder()
        builder.putOffersNextKeys(rubricId, page)
        keysDataStore.savePrefs(builder.build())
    }
}
