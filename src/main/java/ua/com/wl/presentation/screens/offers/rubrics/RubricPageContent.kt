/*
 * Draws one pager page of offers for a rubric. The rubric at the page index supplies an id, which
 * keys a paging flow kept in the view model that reloads offers when the current shop chain
 * changes. That flow is collected into lazy paging items and handed to RubricOffersScreen. The
 * screen gets handlers that share this class's state: scroll and cart-transition callbacks, a
 * decrement handler, and an increment path that goes through onClickAction, a launched coroutine
 * and the shop schedule check before the counter changes.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.utils.CurrencyFormatter

class RubricPageContent(
    private val currencyFormatter: CurrencyFormatter,
    private val configurator: Configurator,
    private val navController: NavController?,
    private val isVisible: MutableState<Boolean>,
    private val transitionCartState: MutableState<Boolean>,
    private val rubrics: State<List<OffersRubricResponse>>,
    private val viewModel: RubricsFragmentVM,
    private val shop: State<Shop?>,
    private val isCartActive: State<Boolean>,
    private val rank: State<Rank?>,
    private val lastScrollTime: MutableLongState,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val businessInfo: State<BusinessInfoPrefs?>,
    private val isLogWithoutRegistration: Boolean
) {
    /**
     * OptIn is needed because transformLatest is marked experimental in kotlinx.coroutines.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // getOrNull gives null for a page index outside the current rubric list, for example page
        // 3 when there are three rubrics, and then nothing is drawn.
        val rubricId = rubrics.value.getOrNull(page)
        val pagingData = rubricId?.let { response ->
            val id = response.id
            // Paging flows are cached per rubric id in the view model
            val flow = viewModel.preOrderCounters.getOrPut(id) {
                // This chain is built only the first time an id is seen. Later recompositions and
                // revisits of the same page reuse the stored flow, and cachedIn keeps loaded pages
                // in the view model's scope.
                viewModel.shopsInteractor
                    .observeCurrentChain(
                        viewModel.shopsEnabled,
                        viewModel.configurator.isPendingShopAllowed()
                    )
                    .distinctUntilChanged()
                    // transformLatest cancels the previous shop's offers when the current shop
                    // changes, so only the newest shop loads; no shop gives an empty list.
                    .transformLatest { shopChain ->
                        PagingDataSwitch.collectOffers(this, shopChain, viewModel, id)
                    }
                    .cachedIn(viewModel.viewModelScope)
            }
            // Collection is tied to this composition, so the page recomposes as new pages of
            // offers load.
            flow.collectAsLazyPagingItems()
        }
        if (rubricId != null && pagingData != null) {
            // The scroll and cart-transition callbacks are remembered against their state objects.
            // The two counter handlers are created anew on each recomposition and read shop
            // through State when they are called.
            RubricOffersScreen(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                pagingData = pagingData,
                currencyFormatter = currencyFormatter,
                configurator = configurator,
                rank = rank.value,
                shop = shop.value,
                isCartActive = isCartActive.value,
                navController = navController,
                onScrollStateChange = remember(isVisible) { ScrollVisibilityThrottle(lastScrollTime, isVisible) },
                onPostScroll = remember(transitionCartState) { CartTransitionUpdate(transitionCartState) },
                onChangeTransitionCartState = remember(transitionCartState) { SetTransitionCartTrue(transitionCartState) },
                decCounter = DecOfferPreOrderHandler(shop, viewModel),
                incCounter = OfferClickHandler(
                    coroutineScope,
                    context,
                    viewModel,
                    businessInfo,
                    shop,
                    isLogWithoutRegistration
                )
            )
        }
    }
}
