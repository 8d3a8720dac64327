/*
 * Declares the promotion reads: a filtered one-off page, a single promotion by id, and a Paging
 * flow over the same filters.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import retrofit2.Response

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.Result

/**
 * loadPromotions has no defaults, so every filter must be given explicitly; the source decides
 * whether the source id is a shop's, an offer's or a rubric's.
 */
interface PromotionsInteractor {
    /**
     * The nullable filters are passed on as given; pageNumber and countPerPage choose the page.
     */
    suspend fun loadPromotions(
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
    ): Result<PagedResponse<PromotionResponse>>

    /**
     * Unlike the other calls, the Result here wraps the Retrofit Response, so callers can read the
     * HTTP status and headers as well as the body.
     */
    suspend fun loadPromotion(id: Long): Result<Response<PromotionResponse>>

    /**
     * Takes the same filters as loadPromotions plus pagesCount and a PagingConfig. promoType is an
     * enum, while promoTypeIn is a plain string.
     */
    fun getPromotionsPaged(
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
    ): Flow<PagingData<PromotionResponse>>
}
