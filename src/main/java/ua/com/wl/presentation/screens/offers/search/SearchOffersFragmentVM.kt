/*
 * Turns the text written into searchQueryFlow into paged offer results for one shop. Each new
 * query cancels the previous search through flatMapLatest. The pages are cached in the view
 * model's scope, so a new collector does not start over. Loading the shop and changing cart counts
 * run on the IO dispatcher, each call on its own coroutine tied to the view model.
 */
package ua.com.wl.presentation.screens.offers.search

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.emptyPagingDataFlow
import ua.com.wl.utils.ioDispatcher

/**
 * Searches the offers of the shop "shop_id" from the screen's extras; a query shorter than three
 * symbols searches nothing.
 */
class SearchOffersFragmentVM(
    bundle: Bundle,
    application: Application,
    private val offersInteractor: OffersInteractor,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val authInteractor: AuthInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    @AssistedFactory
    fun interface Factory : ExtraAssistedStatelessViewModelFactory<SearchOffersFragmentVM>

    /**
     * Bundle.getLong gives 0 when the key is absent, so a missing id searches shop 0.
     */
    private val shopId: Long = bundle.getLong("shop_id")

    val searchQueryFlow = MutableStateFlow("")

    /**
     * The same query, exposed as LiveData.
     */
    val searchQuery = searchQueryFlow.asLiveData()

    val pagingUiStateFlow = MutableStateFlow<PagingUiState>(PagingUiState.NONE)

    /**
     * This is the same MutableStateFlow object, not a read-only view, so writes through either
     * name reach both.
     */
    val pagingState = pagingUiStateFlow

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow = searchQueryFlow
        .flatMapLatest { query ->
            if (query.length < 3) {
                // Nothing is searched: the emptied list keeps the adapter's load states, so the
                // state is set here.
                pagingUiStateFlow.value = PagingUiState.NONE
                // Example: "ab" (2 symbols) lands here and clears the list, while "abc" goes to
                // the search.
                emptyPagingDataFlow()
            } else {
                // Pages hold 20 items and the first load is also 20. With a prefetch distance of
                // 5, the next page is requested when the list comes within 5 items of its loaded
                // end.
                offersInteractor.searchOffersPagedWithDefaults(
                    source = OffersSource.SHOP,
                    shopId = shopId,
                    query = query,
                    config = createPagingConfig(pageSize = 20, initialLoadSize = 20, prefetchDistance = 5)
                )
            }
        }
        .cachedIn(viewModelScope)

    /**
     * Suspends the caller while fetchShop runs on the IO dispatcher.
     */
    suspend fun loadShop(): Shop? = withContext(ioDispatcher) { shopsInteractor.fetchShop(shopId) }

    fun incOfferPreOrderCounter(offerId: Long, offerWeight: Float?) {
        // Fire and forget: the caller gets no result, and the coroutine is cancelled if the view
        // model is cleared first.
        viewModelScope.launch(ioDispatcher) {
            cartInteractor.addCartItem(shopId, offerId, offerWeight)
        }
    }

    fun decOfferPreOrderCounter(offerId: Long, offerWeight: Float?) {
        viewModelScope.launch(ioDispatcher) {
            // Decreasing goes through updateCartItem with the same shop, offer and weight that
            // adding uses.
            cartInteractor.updateCartItem(shopId, offerId, offerWeight)
        }
    }

    fun signOut() {
        viewModelScope.launch(ioDispatcher) {
            authInteractor.signOut(false)
        }
    }
}
