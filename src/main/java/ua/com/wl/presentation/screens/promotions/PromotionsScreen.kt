/*
 * Shows a paged promotions list with pull-to-refresh and a filter button, fed by a Flow of
 * PagingData. The flow is collected once into LazyPagingItems, and the list rows and every
 * load-state check read that one object. The refresh load drives the pull indicator and hides the
 * filter button, while the append load adds a loader row at the bottom. Row taps, the filter
 * button, toolbar navigation and system back go out only through the callbacks.
 */
package ua.com.wl.presentation.screens.promotions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.presentation.compose.common_view.itemLoading
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.hasAnyError
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.utils.ioDispatcher

/**
 * The opt-in is needed because the material pull-refresh APIs used below are marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PromotionsScreen(
    promotionsPagingData: Flow<PagingData<PromotionResponse>>,
    navigateToDetail: (PromotionResponse) -> Unit,
    navigateToFilter: () -> Unit,
    onNavigationClick: () -> Unit,
) {
    // Collection runs in the context of ioDispatcher. The result is remembered across
    // recompositions, so later reads of items and loadState see the same paging state.
    val items = promotionsPagingData.collectAsLazyPagingItems(ioDispatcher)
    // The indicator follows the refresh load.
    val refreshing = items.loadState.isRefreshLoading()
    // A pull calls items.refresh(), which reloads from the first page. The new refresh load state
    // then flows back through refreshing to keep the indicator shown until it ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { items.refresh() }
    )
    // System back goes to the same callback that the toolbar is given, so both leave the screen
    // the same way.
    BackHandler(onBack = { onNavigationClick() })
    Scaffold(
        topBar = { toolbar(R.string.PROMO, onNavigationClick) },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState),
        ) {
            // The empty message, empty drawable and loading placeholder are passed here, and the
            // list content below is the trailing lambda.
            StateListScreen(
                emptyScreenMessage = stringResource(R.string.NOT_FOUND),
                emptyScreenDrawable = R.drawable.ic_stub_not_found_promotion,
                loadingState = { itemLoading() },
                pagingData = items.let { it as LazyPagingItems<Any> },
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    items(
                        count = items.itemCount,
                        key = items.itemKey { it.id },
                    ) { index ->
                        items[index]?.let { item ->
                            PromotionsBlock(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                response = item,
                                onClick = { navigateToDetail(item) },
                            )
                        }
                    }
                    // A loader row is appended only while the next page loads, so it sits below
                    // the last loaded promotion.
                    if (items.loadState.isAppendLoading()) {
                        item { itemLoading() }
                    }
                    // This empty item is always added as the last row, after the promotions and
                    // any loader.
                    item {}
                }
            }
            // While the refresh load runs, the filter button is removed from composition, and it
            // returns when the refresh load ends.
            if (!items.loadState.isRefreshLoading()) {
                FloatingActionButton(
                    onClick = navigateToFilter,
                    shape = CircleShape,
                    modifier = Modifier
                        .size(65.dp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 16.dp),
                    containerColor = colorResource(R.color.color_branded)
                ) {
                    Icon(
                        modifier = Modifier.padding(20.dp),
                        painter = painterResource(R.drawable.ic_filter),
                        contentDescription = "filter",
                        tint = colorResource(R.color.color_text_secondary),
                    )
                }
            }
            // The indicator is the last child of the Box, so it draws over the list and the button
            // at the top center.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
