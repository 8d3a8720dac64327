/*
 * Fixes the paging base class's type arguments for offers, so subclasses deal in a PagedResponse
 * of BaseOfferResponse items and Offer rows.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

/**
 * maxPage defaults to -1, which NoveltyOffersRemoteMediator tests to pick its key field, and
 * cacheConfig defaults to a new CacheConfig.
 */
abstract class AbsOffersRemoteMediator(
    initialPage: Int,
    maxPage: Int = -1,
    cacheConfig: CacheConfig = CacheConfig()
) : AbsRemoteMediator<PagedResponse<@JvmSuppressWildcards BaseOfferResponse>,
        BaseOfferResponse,
        Offer>(initialPage, maxPage, cacheConfig)
