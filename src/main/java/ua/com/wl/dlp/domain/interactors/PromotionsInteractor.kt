package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

/**
 * loadPromotions has no defaults, so every filter must be given explicitly.
 */
interface PromotionsInteractor {
    suspend fun loadPromotions(
            source: PromoSource,
            shopId: Long?,
            userId: Long?,
            type: PromoType?,
            query: String?,
            status: PromoStatus?,
            tagSlug: String?,
            orderBy: PromoOrderBy,
            page: Int,
            size: Int
    ): Any

    suspend fun getPromotion(id: Long): Any
    /**
     * The defaults here mirror the news feed helper: page -1, size 1, and all optional filters
     * null. orderBy has no default.
     */
    fun getPromotionsPaged(
            source: PromoSource,
            shopId: Long?,
            userId: Long?,
            type: PromoType? = null,
            query: String? = null,
            status: PromoStatus? = null,
            tagSlug: String? = null,
            orderBy: PromoOrderBy,
            page: Int = -1,
            size: Int = 1,
            config: PagingConfig
    ): Flow<PagingData<*>>
}
