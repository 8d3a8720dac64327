/*
 * Supplies pages of promotions from PromotionsInteractor.loadPromotions. Every filter is captured
 * once in the constructor and reused unchanged for each page, so changing a filter means building
 * a new source.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.promotion

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromoStatus
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * Only source is required among the filters; the others are nullable and passed through as given,
 * nulls included.
 */
class PromotionsPagingSource(
    pageSize: Int,

    private val source: PromoSource,
    private val startId: Long?,
    private val endId: Long?,
    private val type: PromoType?,
    private val query: String?,
    private val status: PromoStatus?,

    private val search: String?,
    private val orderBy: PromoOrderBy?,
    private val interactor: PromotionsInteractor
) : AbsPagingSource<PromotionResponse>(pageSize) {

    /**
     * Parameters are matched by position rather than by name: startId becomes sourceId, endId
     * becomes cityId, type becomes promoType, query becomes promoTypeIn and search becomes
     * overallType.
     */
    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<PromotionResponse>> {
        return interactor.loadPromotions(
            source = source,
            sourceId = startId,
            cityId = endId,
            promoType = type,
            promoTypeIn = query,
            promoStatus = status,
            overallType = search,
            promoOrderBy = orderBy,
            pageNumber = page,
            countPerPage = pageSize
        )
    }
}
