/*
 * Serves promotions from a remote API, either as a Paging flow or as one-off suspend loads of a
 * page or a single promotion. getPromotionsPaged sets up a Pager whose factory builds a promotions
 * paging source and passes it this interactor. loadPromotions and loadPromotion run their requests
 * through the inherited execute with the given errors mapper. The source and sourceId pair becomes
 * the shop, offer and category filters through calls on source.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.PromotionsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromoStatus
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.promotion.PromotionsPagingSource

class PromotionsInteractorImpl(
    mapper: ErrorsMapper,
    val promotionsApi: PromotionsApiV2
) : UseCase(mapper),
    PromotionsInteractor {

    /**
     * Every filter goes to the paging source, and the flow emits only once a collector starts it.
     */
    override fun getPromotionsPaged(
        source: PromoSource,
        sourceId: Long?,
        cityId: Long?,
        promoType: PromoType?,
        promoTypeIn: String?,
        promoStatus: PromoStatus?,
        overallType: String?,
        promoOrderBy: PromoOrderBy?,
        pagesCount: Int,
        countPerPage: Int,
        config: PagingConfig
    ): Flow<PagingData<PromotionResponse>> {
        // The factory lambda builds a new PromotionsPagingSource each time the pager needs one,
        // for example after the old one is invalidated.
        return Pager(
            config = config,
            pagingSourceFactory = {
                PromotionsPagingSource(
                    pageSize = pagesCount,
                    source = source,
                    startId = sourceId,
                    endId = cityId,
                    type = promoType,
                    query = promoTypeIn,
                    status = promoStatus,
                    search = overallType,
                    orderBy = promoOrderBy,
                    interactor = this@PromotionsInteractorImpl
                )
            },
            // the pager starts from the key passed as countPerPage
            initialKey = countPerPage
        ).flow
    }

    /**
     * One page is fetched through execute, and the API response is then converted by
     * PromotionsInteractorImplLoadPromotionsMapper.
     */
    override suspend fun loadPromotions(
        source: PromoSource,
        sourceId: Long?,
        cityId: Long?,
        promoType: PromoType?,
        promoTypeIn: String?,
        promoStatus: PromoStatus?,
        overallType: String?,
        promoOrderBy: PromoOrderBy?,
        pageNumber: Int,
        countPerPage: Int
    ) = execute {
        // Each optional enum filter is sent as its value, or as null when not given. For example,
        // a null promoType sends type = null.
        promotionsApi.getPromotions(
            shop = source.shopId(sourceId),
            city = cityId,
            offer = source.offerId(sourceId),
            category = source.categoryId(sourceId),
            type = promoType?.value,
            typeIn = promoTypeIn,
            status = promoStatus?.value,
            overallType = overallType,
            orderBy = promoOrderBy?.value,
            page = pageNumber,
            pageSize = countPerPage
        )
    }.map(PromotionsInteractorImplLoadPromotionsMapper)

    /**
     * Fetches one promotion by id through execute, with no mapping step after the request.
     */
    override suspend fun loadPromotion(id: Long) = execute {
        loadPromotionRequest(id)
    }
}
