/*
 * Holds the promotions screen's current filter and turns it, together with the currently observed
 * shop chain, into a cached stream of paged promotions. Calling applyFilter writes to filterState.
 * The flatMapLatest chain in pagingData then drops the previous query and starts a new one for the
 * latest filter and chain. A separate LiveData resolves the current chain to its Shop. The Factory
 * lets the initial Bundle be supplied when the ViewModel is created.
 */
package ua.com.wl.presentation.screens.promotions

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.utils.createPagingConfig

class PromotionsFragmentVM @AssistedInject constructor(
  @Assisted initialState: Bundle?,
  application: Application,
  private val configurator: Configurator,
  private val shopsInteractor: ShopsInteractor,
  private val promotionsInteractor: PromotionsInteractor,
  businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel<Application>(application) {
  var filterJob: Job? = null

  /**
   * initialState must be non-null, or the `!!` throws at construction. A Bundle without a "filter"
   * entry falls back to a default PromotionsFilter().
   */
  val filterState: MutableStateFlow<PromotionsFilter> = MutableStateFlow(
      BundleCompat.getParcelable(initialState!!, "filter", PromotionsFilter::class.java)
      ?: PromotionsFilter()
  )
  val pagingUiState: MutableStateFlow<PagingUiState> = MutableStateFlow(PagingUiState.NONE)

  /**
   * Read once at construction, so shops and pagingData both observe the chain with the same
   * setting for the ViewModel's whole lifetime.
   */
  private val shopChainEnabled = shopsInteractor.isChainSelectionEnabled()

  /**
   * Emits null when no chain is selected. Otherwise it fetches that chain's shop. A newer chain
   * emission cancels a fetch that is still running.
   */
  val shops = shopsInteractor.observeCurrentChain(shopChainEnabled, configurator.isPendingShopAllowed())
      .flatMapLatest { shopChain ->
        if (shopChain == null) flowOf<Shop?>(null) else flow { emit(shopsInteractor.fetchShop(shopChain.shopId)) }
      }
      .asLiveData(viewModelIoContext())

  /**
   * Every new filter value restarts chain observation and builds a new pager. cachedIn keeps the
   * latest paging data in viewModelScope so that re-collecting it does not trigger a reload.
   */
  val pagingData = filterState.flatMapLatest { filter ->
    shopsInteractor.observeCurrentChain(shopChainEnabled, configurator.isPendingShopAllowed())
      .distinctUntilChanged()
      .flatMapLatest { shopChain ->
        val shopId = shopChain?.shopId
        val nativeCityId = fetchNativeCity()?.id
        // The native city is only used when no shop chain is selected
        val cityId = if (shopId == null) nativeCityId else null
        promotionsInteractor
          .getPromotionsPaged(
              source = PromoSource.SHOP,
              sourceId = shopId,
              cityId = cityId,
              promoType = null,
              promoTypeIn = filter.promoType?.takeIf {
                it.isNotEmpty()
              }?.joinToString(","),
              promoStatus = null,
              overallType = null,
              promoOrderBy = filter.promoOrderBy,
              pagesCount = -1,
              countPerPage = 1,
              config = createPagingConfig(20, 20, 5)
          )
      }
  }.cachedIn(viewModelScope)

  /**
   * Only shopId, promoType and promoOrderBy are copied from the argument, and any other fields of
   * the current filter are kept. StateFlow ignores a value equal to the current one, so reapplying
   * an identical filter does not reload the list.
   */
  fun applyFilter(filter: PromotionsFilter) {
    filterJob = viewModelScope.launch {
      filterState.value = filterState.value.copy(
          shopId = filter.shopId,
          promoType = filter.promoType,
          promoOrderBy = filter.promoOrderBy
      )
    }
  }

  @AssistedFactory
  interface Factory : ExtraAssistedStatelessViewModelFactory<PromotionsFragmentVM>

  /**
   * A failed lookup becomes null, which leaves cityId null in the paging query when no chain is
   * selected.
   */
  private suspend fun fetchNativeCity(): City? = shopsInteractor.getNativeCity().getOrNull()
}
