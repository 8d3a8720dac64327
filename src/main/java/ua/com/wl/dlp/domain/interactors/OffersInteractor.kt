package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

/**
 * Paged reads take an OffersSource; single-offer reads take ids only.
 */
interface OffersInteractor : EventsConsumer<GeneralEvent> {
    suspend fun getOffer(offerId: Long, shopId: Long?): Any
    suspend fun refreshOffer(offerId: Long): Any
    suspend fun loadOffersByQuery(shopId: Long, query: String, page: Int, size: Int): Any

    fun getOffersPaged(
            source: OffersSource,
            shopId: Long?,
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<*>>

    fun searchOffersPaged(
            source: OffersSource,
            shopId: Long?,
            userId: Long?,
            categoryId: Long?,
            query: String?,
            page: Int,
            config: PagingConfig
    ): Flow<PagingData<*>>

    fun observeOffer(offerId: Long): Flow<*>

    /**
     * Unlike searchOffersPaged, shopId and categoryId are required here.
     */
    fun getCachedOffersPaged(
            offersSource: OffersSource,
            shopId: Long,
            userId: Long?,
            categoryId: Long,
            cacheTimeout: Int,
            cacheConfig: CacheConfig,
            config: PagingConfig
    ): Flow<PagingData<*>>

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
    ): Flow<PagingData<*>> {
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
}
