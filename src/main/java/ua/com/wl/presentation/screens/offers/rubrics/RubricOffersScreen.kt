/*
 * Shows a paged list of offer cards with pull-to-refresh, an empty screen and loading rows, and
 * passes scroll signals back to the caller. A remembered RubricOffersNestedScrollConnection reads
 * the same LazyListState the LazyColumn uses and forwards its results to onScrollStateChange and
 * onPostScroll. A LaunchedEffect keyed on scrolling calls onChangeTransitionCartState once
 * scrolling has stayed stopped for two seconds. Tapping a card navigates to that offer with the
 * current shop's id, and the card's counter buttons forward the offer to decCounter or incCounter.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.offer.OfferCard
import ua.com.wl.presentation.compose.state_screen.LoadingState
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.utils.CurrencyFormatter

/**
 * The opt-in is required because the pullRefresh API in this Material package is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RubricOffersScreen(
    modifier: Modifier,
    pagingData: LazyPagingItems<Offer>,
    currencyFormatter: CurrencyFormatter,
    configurator: Configurator,
    rank: Rank?,
    shop: Shop?,
    isCartActive: Boolean,
    navController: NavController?,
    onScrollStateChange: (Boolean) -> Unit,
    onPostScroll: (Boolean) -> Unit,
    onChangeTransitionCartState: () -> Unit,
    decCounter: (Offer) -> Unit,
    incCounter: (Offer) -> Unit,
) {

    // The same state object is handed to both the connection and the LazyColumn, so the connection
    // reads the indices and offsets of the list actually being scrolled.
    val listState = rememberLazyListState()
    val lastScrollOffset = remember { mutableIntStateOf(0) }

    // remember has no keys here, so the connection keeps the onScrollStateChange and onPostScroll
    // lambdas from the first composition even if later recompositions pass new ones.
    val nestedScrollConnection = remember {
        RubricOffersNestedScrollConnection(
            listState = listState,
            onScrollStateChange = onScrollStateChange,
            lastScrollOffset = lastScrollOffset,
            onLastItemVisible = onPostScroll
        )
    }


    // Saved across configuration changes; it is set true when the user pulls and cleared by the
    // callback handed to pullRefreshShown.
    var refreshing by rememberSaveable { mutableStateOf(false) }

    // The effect restarts whenever isScrollInProgress flips, and it also runs on first
    // composition. A scroll that starts during the 2000 ms delay cancels the waiting coroutine, so
    // the callback only fires after a full two seconds without scrolling.
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            delay(2000)
            onChangeTransitionCartState()
        }
    }

    // The value returned here drives both the pull-refresh state and the indicator, so the two
    // always agree.
    val showRefreshing = pagingData.pullRefreshShown(refreshing) { refreshing = false }
    // onRefresh raises the flag before asking the paging source to reload, so the spinner shows
    // while the new first page loads.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showRefreshing,
        onRefresh = {
            refreshing = true
            pagingData.refresh()
        })

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // The list is cast to LazyPagingItems<Any> to match StateListScreen's parameter, which
        // decides between the empty, loading and content views.
        StateListScreen(
            emptyScreenMessage = stringResource(R.string.NOT_FOUND),
            emptyScreenDrawable = R.drawable.ic_image_search,
            loadingState = { LoadingState() },
            pagingData = pagingData.let { it as LazyPagingItems<Any> }
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(nestedScrollConnection),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keys come from offer ids, so item state stays attached to the same offer as
                // pages load. Indices whose item is still null render nothing.
                items(
                    count = pagingData.itemCount,
                    key = pagingData.itemKey { it.id },
                ) { index ->
                    pagingData[index]?.let { offer ->
                        OfferCard(
                            modifier = Modifier.noRippleClickable {
                                navController?.navigate(
                                    RubricsFragmentDirections.offer(
                                        offerId = offer.id,
                                        shopId = shop?.id!!
                                    )
                                )
                            },
                            offer = offer,
                            rank = rank,
                            shop = shop,
                            configurator = configurator,
                            currencyFormatter = currencyFormatter,
                            onDecrement = { decCounter(offer) },
                            onIncrement = { incCounter(offer) }
                        )
                    }
                }

                // While the next page is being appended, a loading row is shown below the loaded
                // offers.
                if (pagingData.loadState.isAppendLoading())
                    item { LoadingState(compact = false) }

                // The trailing spacer is 56 dp tall when isCartActive is true and 8 dp otherwise.
                item {
                    Spacer(
                        Modifier
                            .fillMaxWidth(1f)
                            .height(if (isCartActive) 56.dp else 8.dp)
                    )
                }
            }
        }
        // It is declared after StateListScreen inside the Box, so it draws on top of the list,
        // centered at the top edge.
        PullRefreshIndicator(
            refreshing = showRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
