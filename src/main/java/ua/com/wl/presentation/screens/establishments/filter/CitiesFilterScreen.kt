/*
 * Shows a searchable, paged list of cities and hands the tapped city's id back to the previous
 * screen. The toolbar writes the query into the view model's searchQuery, and pagingData is
 * collected into LazyPagingItems that feed both the list and pull-to-refresh. CitiPagingContent
 * draws one CityItem per loaded entry and hides the entry with cityId -1 once the query has at
 * least three characters. A tap stores cityId under "city_id" in the previous back-stack entry's
 * saved state and then pops this screen.
 */
package ua.com.wl.presentation.screens.establishments.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.searchToolbar
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.listItemTextStyle
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CitiesFilterScreen(viewModel: CitiesFilterFragmentVM, controller: NavController?) {

    // Paging data is collected on ioDispatcher; the same items object drives the list, the
    // empty-state screen and refresh.
    val data = viewModel.pagingData.collectAsLazyPagingItems(ioDispatcher)
    // Saveable, so a refresh in progress survives recreation; it is set on pull and cleared only
    // by the callback handed to pullRefreshShown.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    // The query can be null, so the toolbar receives an empty string in that case.
    val searchQuery by viewModel.searchQuery.collectAsState()
    val showRefreshing = data.pullRefreshShown(refreshing) { refreshing = false }
    // The flag is raised before data.refresh() so the indicator has something to show while the
    // reload is still starting.
    val state = rememberPullRefreshState(showRefreshing, {
        refreshing = true
        data.refresh()
    })

    // Closing the search sets the query to an empty string rather than null, and navigation pops
    // without returning a result.
    Scaffold(topBar = {
        searchToolbar(isAlwaysActive = true,
            searchQuery = searchQuery ?: "",
            onSearchQueryChange = { query -> viewModel.searchQuery.value = query },
            hint = R.string.CITIES_SEARCH_PLACEHOLDER,
            title = R.string.FILTER,
            navigationIcon = R.drawable.ic_nav_close,
            onCloseClicked = { viewModel.searchQuery.value = "" },
            onNavigationClick = { controller?.popBackStack() }
        )
    }, containerColor = colorResource(id = R.color.color_background_primary)) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .background(color = colorResource(R.color.color_background_primary))
                .pullRefresh(state)
        ) {
            // StateListScreen takes paging items typed as Any, so the city items are cast to that
            // type here, and its trailing lambda draws the list.
            StateListScreen(
                emptyScreenMessage = stringResource(R.string.SEARCH_NO_ITEMS),
                emptyScreenDrawable = R.drawable.ic_empty_search,
                pagingData = data as LazyPagingItems<Any>
            ) {
                CitiPagingContent(data, searchQuery) { wrapper ->
                    controller?.previousBackStackEntry?.savedStateHandle?.set("city_id", wrapper?.cityId)
                    controller?.popBackStack()
                }
            }

            PullRefreshIndicator(
                showRefreshing, state, modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
fun CitiPagingContent(
    items: LazyPagingItems<CityFilterWrapper>,
    searchQuery: String?,
    returnWithResult: (CityFilterWrapper?) -> Unit,
) {
    // Remembered so the scroll position stays in place across recompositions.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
            .background(
                colorResource(R.color.color_background_card_primary),
                shape = RoundedCornerShape(10.dp),
            ),
        state = state,
        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keys come from cityId, so two entries with the same id would be duplicate keys, which
        // LazyColumn rejects.
        items(count = items.itemCount, key = items.itemKey { item -> item.cityId }) { index ->
            val item = items[index]
            run {
                val itemCount = items.itemCount
                // Only the final index gets isLast = true, so it draws no divider; with itemCount
                // 5 that is index 4.
                if (itemCount - 1 == index) {
                    // Elvis binds tighter than >=, so a null query counts as length 0; the -1
                    // entry shows for "Ky" (2) or a null query, but is hidden for "Kyi" (3).
                    if (!(item != null && item.cityId == -1L && searchQuery?.length ?: 0 >= 3)) CityItem(
                        item,
                        true,
                        returnWithResult
                    )
                } else {
                    if (!(item != null && item.cityId == -1L && searchQuery?.length ?: 0 >= 3)) CityItem(
                        item,
                        false,
                        returnWithResult
                    )
                }
            }
        }

        // While the next page is being appended, one extra empty item is added at the end of the
        // list.
        items.apply {
            when {
                /** extra item while the next page is loading **/
                loadState.append is LoadState.Loading -> {
                    item {}
                }
            }
        }
    }

}

@Composable
fun CityItem(item: CityFilterWrapper?, isLast: Boolean, onClick: (CityFilterWrapper?) -> Unit) {
    // composed gives each row its own remembered interaction source for the clickable.
    Column(modifier = Modifier
        .padding(bottom = 16.dp)
        .fillMaxWidth()
        .composed {
            // click without ripple indication
            val interactionSource = remember { MutableInteractionSource() }
            // The click passes the same wrapper this row draws, which may be null.
            then(clickable(interactionSource = interactionSource, indication = null, enabled = true) {
                onClick(item)
            })
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(verticalAlignment = Alignment.Top) {
            // A null wrapper draws an empty name and no tick icon.
            Text(text = item?.cityName ?: "",
                style = listItemTextStyle(),
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f))

            item?.let {
                // The tick is drawn only for a wrapper whose selected flag is true.
                if (it.selected) Icon(painter = painterResource(R.drawable.ic_tick),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp, 24.dp),
                    tint = colorResource(R.color.color_branded))
            }

        }
        // Every row except the last gets a divider below it, spaced 16dp from the text.
        if (!isLast) Divider(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
            color = colorResource(R.color.color_separator_small),
            thickness = 1.dp
        )

    }

}
