package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

/**
 * Paged reads take an OffersSource; single-offer reads take ids only. Offers are cached in the
 * database, and paged lists continue from the next page kept in the paging keys store.
 */
interface OffersInteractor : EventsConsumer<GeneralEvent> {
    suspend fun getOffer(offerId: Long, shopId: Long?): Result<Offer?>
    suspend fun refreshOffer(offerId: Long): Result<Offer?>
    /** Marks the offer as the consumer's favourite or takes the mark off, on the server and in the stored offer. */
    suspend fun setOfferFavourite(offerId: Long, isFavourite: Boolean): Result<Unit>
    suspend fun loadOffersByQuery(shopId: Long, query: String, page: Int, size: Int): Result<PagedResponse<BaseOfferResponse>>
    /** The rubrics of a shop's menu; a parent id gives its sub-rubrics. */
    suspend fun getRubrics(shopId: Long?, parentId: Long?): Result<List<OffersRubricResponse>>
    /** The shop's top rubrics loaded anew. */
    suspend fun refreshRubrics(shopId: Long): Result<List<OffersRubricResponse>>

    /**
     * The new offers of the source, from page [page] up to page [size] (-1: no last page), kept in
     * the in-memory database.
     */
    fun getOffersPaged(
            source: OffersSource,
            shopId: Long?,
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<Offer>>

    fun searchOffersPaged(
            source: OffersSource,
            shopId: Long?,
            userId: Long?,
            categoryId: Long?,
            query: String?,
            page: Int,
            config: PagingConfig
    ): Flow<PagingData<Offer>>

    /**
     * Unlike searchOffersPaged, shopId and categoryId (the rubric) are required here.
     */
    fun getCachedOffersPaged(
            offersSource: OffersSource,
            shopId: Long,
            userId: Long?,
            categoryId: Long,
            cacheTimeout: Int,
            cacheConfig: CacheConfig,
            config: PagingConfig
    ): Flow<PagingData<Offer>>

    /**
     * Starts at page 1, unlike the news feed default of -1. Source and shopId still have to be
     * given.
     */
    fun searchOffersPagedWithDefaults(
            source: OffersSource,
            shopId: Long?,
            userId: Long? = null,
            categoryId: Long? = null,
            query: String? = null,
            config: PagingConfig,
    ): Flow<PagingData<Offer>> {
        // The arguments are named, so the call cannot silently swap the nullable id filters.
        return searchOffersPaged(
                source = source,
                shopId = shopId,
                userId = userId,
                categoryId = categoryId,
                query = query,
                page = 1,
                config = config,
        )
    }

    /** The offers of the promotion [promotionId] in the source, page by page, kept in the promos list. */
    fun getPromoOffersPaged(source: OffersSource, sourceId: Long?, promotionId: Long, config: PagingConfig): Flow<PagingData<Offer>>
}
