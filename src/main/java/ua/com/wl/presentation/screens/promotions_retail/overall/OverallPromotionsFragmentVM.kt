/*
 * Supplies data to the overall promotions screen. pagingData follows the selected shop chain and,
 * for each value, opens a new paged promotions stream through emitPromotionsForChain, which calls
 * back into fetchNativeCity. shopForChain turns a chain into at most one shop. Instances come from
 * the assisted Factory, and the caller passes in the promotions interactor rather than having it
 * injected.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingData
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.CityInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopChainsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

@StabilityInferred(parameters = 1)
class OverallPromotionsFragmentVM @AssistedInject constructor(
    application: Application,
    private val cityInteractor: CityInteractor,
    private val shopChainsInteractor: ShopChainsInteractor,
    private val shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    private var currentJob: Job? = null

    /**
     * A lookup that yields no value gives null here, which leaves the promotions query without a
     * city filter.
     */
    internal suspend fun fetchNativeCity(): City? = cityInteractor.publishNativeCity().getOrNull()

    /**
     * Emits at most one shop; when fetchShop returns null, the flow completes without emitting.
     */
    internal fun shopForChain(chain: ShopChain): Flow<Shop> = flow { shopsInteractor.fetchShop(chain.shopId)?.let { emit(it) } }

    /**
     * flatMapLatest cancels the stream for the previous chain as soon as a new chain is selected,
     * so stale pages never reach the collector.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun pagingData(
        filter: PromotionsFilter,
        promotionsInteractor: PromotionsInteractor,
    ): Flow<PagingData<PromotionResponse>> = shopChainsInteractor.selectedShopChain()
        .flatMapLatest { chain ->
            flow { emitPromotionsForChain(this@OverallPromotionsFragmentVM, filter, promotionsInteractor, chain) }
        }

    @AssistedFactory
    interface Factory :
        ExtraAssistedStatelessViewModelFactory<OverallPromotionsFragmentVM>
}
