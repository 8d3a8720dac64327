/*
 * Builds the paged promotions query for one shop chain and forwards its pages to the collector.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.utils.createPagingConfig

/**
 * For a chain whose shopId is 7, the query uses sourceId 7 and no city; for a null chain or null
 * shopId, it uses the native city id instead. The native city is fetched in both cases. A filter
 * with exactly one promo type sets overallType, while zero or several types leave it null.
 */
internal suspend fun FlowCollector<PagingData<PromotionResponse>>.emitPromotionsForChain(
    vm: OverallPromotionsFragmentVM,
    filter: PromotionsFilter,
    promotionsInteractor: PromotionsInteractor,
    chain: ShopChain?,
) = promotionsInteractor.getPromotionsPaged(
    source = PromoSource.SHOP,
    sourceId = chain?.shopId,
    cityId = vm.fetchNativeCity()?.id?.takeIf { chain?.shopId == null },
    promoType = null,
    promoTypeIn = null,
    promoStatus = null,
    overallType = filter.promoType?.singleOrNull(),
    promoOrderBy = filter.promoOrderBy,
    pagesCount = -1,
    countPerPage = 1,
    config = createPagingConfig(20, 20, 5),
).let { emitAll(it) }
