/*
 * Builds a paged stream of coupons for the coupons screen, scoped to the currently observed shop
 * chain. Repeated equal chain values are dropped, and each new chain cancels the previous paging
 * stream and starts a fresh one. The result is cached in the view model scope, so collectors share
 * the loaded pages. uiState is exposed alongside it for paging state.
 */
package ua.com.wl.presentation.screens.coupons

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.createPagingConfig

class CouponsFragmentVM(
    app: Application,
    couponsInteractor: CouponsInteractor,
    private val shopsInteractor: ShopsInteractor,
    val configurator: Configurator,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(app) {

    /**
     * Starts at NONE, and nothing in this class changes it.
     */
    val uiState = MutableStateFlow(PagingUiState.NONE)

    /**
     * The opt-in is needed because flatMapLatest is experimental.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val coupons: Flow<PagingData<CouponResponse>> = shopsInteractor.isChainSelectionEnabled()
        .let { hasSelectedShop ->
            shopsInteractor.observeCurrentChain(hasSelectedShop, configurator.isPendingShopAllowed())
        }
        .distinctUntilChanged()
        .flatMapLatest { shopChain ->
            flow {
                // A null chain means no shop filter.
                val shopId = shopChain?.shopId
                // The native city only filters coupons when no shop chain is selected
                val cityId = fetchNativeCity()?.id.takeIf {
                    shopId == null
                }

                // emitAll keeps collecting this paging flow until a new chain value makes
                // flatMapLatest cancel it.
                emitAll(
                    couponsInteractor.getCouponsPaged(
                        shopId = shopId,
                        cityId = cityId,
                        pagesCount = -1,
                        loadingThreshold = 1,
                        pagingConfig = createPagingConfig(20, 20, 5)
                    )
                )
            }
        }
        .cachedIn(viewModelScope)

    /**
     * A failed lookup becomes null, so coupons load without a city filter.
     */
    private suspend fun fetchNativeCity(): City? =
        shopsInteractor.getNativeCity().getOrNull() as City?
}
