/*
 * Emits paged promotions for a shop and city pair, but only under the HORECA template with the
 * DLP_SHOW_PROMOTIONS flag on, which defaults to true, and with promotions enabled for the
 * business; in every other case it emits an empty paging flow.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow

internal suspend fun HomeFragmentVM.promotionsFlowEmit(
    collector: FlowCollector<PagingData<PromotionResponse>>,
    pair: Pair<Long?, Long?>,
    promotionsInteractor: PromotionsInteractor,
) {
    // The pair is split by position: the first element becomes shopId and the second becomes
    // cityId.
    val (shopId, cityId) = pair
    collector.emitAll(
        if (template == Template.HORECA &&
            configurator.getBoolean("DLP_SHOW_PROMOTIONS", true)
        ) {
            // The business is read from the data store only after the template check and the
            // configurator check have both passed.
            if (businessDataStore.getBusiness().isPromotionsEnabled()) {
                // Promotions come from the SHOP source and are ordered by PERCENT_DESC, with the
                // result cached in viewModelScope.
                promotionsInteractor
                    .getPromotionsPagedWithDefaults(
                        promoSource = PromoSource.SHOP,
                        shopId = shopId,
                        cityId = cityId,
                        orderBy = PromoOrderBy.PERCENT_DESC,
                        pagingConfig = defaultPagingConfig(),
                    ).cachedIn(viewModelScope)
            } else {
                emptyPagingFlow()
            }
        } else {
            // A template other than HORECA, or the flag set to false, ends up here.
            emptyPagingFlow()
        },
    )
}
