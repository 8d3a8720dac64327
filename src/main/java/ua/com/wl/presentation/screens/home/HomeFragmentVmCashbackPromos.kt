/*
 * Emits a paged stream of cash-back promotions for the home screen, or an empty paging stream when
 * the shown rule fails. The choice is made once per call from the view model's template, a
 * configuration flag and the business data. The chosen flow is cached in the view model scope, so
 * collecting it again reuses pages already loaded.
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
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.pagingConfig

/**
 * params carries latitude first and longitude second; either may be null and is passed on
 * unchanged. emitAll suspends until the chosen flow ends.
 */
internal suspend fun FlowCollector<PagingData<PromotionResponse>>.emitCashbackPromos(vm: HomeFragmentVM, promotionsInteractor: PromotionsInteractor, params: Pair<Long?, Long?>) {
    val (latitude, longitude) = params
    // акції з кешбеком показуються для шаблону Роздріб або за прапорцем конфігурації, якщо бізнес дозволяє акції
    emitAll(
        if ( (vm.template == Template.RETAIL || vm.configurator.getBoolean("DLP_SHOW_DISCOUNT_AND_CASHBACK_PROMOS", false))
            && vm.businessDataStore.businessData.showPromos()
        ) {
            // Requests shop promotions of the cash-back type only, with no search term, sorted by
            // percent from highest down, using the shared paging setup.
            promotionsInteractor.getPromotionsPagedWithDefaults(
                source = PromoSource.SHOP,
                latitude = latitude,
                longitude = longitude,
                searchTerm = null,
                overallType = PromoOverallType.CASH_BACK.value,
                orderBy = PromoOrderBy.PERCENT_DESC,
                pagingConfig = pagingConfig(),
            ).cachedIn(vm.viewModelScope)
        } else {
            // Keeps the same element type, so the caller collects one flow whether or not
            // promotions are shown.
            emptyPagingFlow()
        }
    )
}
