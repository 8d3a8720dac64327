/*
 * Re-emits into the collector everything the view model's pagingData produces for the given
 * filter.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

/**
 * Suspends until the upstream completes or is cancelled, following every change of selected chain.
 */
internal suspend fun FlowCollector<PagingData<PromotionResponse>>.emitPagingForFilter(
    vm: OverallPromotionsFragmentVM,
    filter: PromotionsFilter,
    promotionsInteractor: PromotionsInteractor,
) = vm.pagingData(filter, promotionsInteractor)
    .let { emitAll(it) }
