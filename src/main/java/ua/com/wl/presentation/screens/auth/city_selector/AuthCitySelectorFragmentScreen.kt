/*
 * Shows a searchable, pull-to-refresh paged list of cities and returns the tapped city to the
 * previous navigation destination. The screen collects the view model's paged cities and its
 * search query. The query length decides what is shown: an info stub for one or two characters, or
 * otherwise the paged list inside a state screen that covers the loading and empty cases. Tapping
 * a row stores the city in the previous back stack entry's saved state under "city" and pops back.
 * A pull gesture sets the local isLoading flag, and a callback passed to pullRefreshShown clears
 * it.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.presentation.compose.common_view.SearchCityScreenInfoStub
import ua.com.wl.presentation.compose.common_view.SearchToolbar
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun AuthCitySelectorFragmentScreen(
    viewModel: AuthCitySelectorFragmentVM,
    navController: NavController?
) {
    // Collected with ioDispatcher as its context. The same LazyPagingItems feeds both
    // StateListScreen and the row list, so refresh and load state are shared.
    val citiesState = viewModel.pagedCities.collectAsLazyPagingItems(ioDispatcher)
    // rememberSaveable keeps the refresh flag across configuration changes.
    val isLoading = rememberSaveable { mutableStateOf(false) }
    val searchQuery = viewModel.searchQuery.collectAsState()
    // A null query counts as length 0. Readers recompose only when the length changes, not on
    // every edit that keeps the same length.
    val searchQueryLen = remember {
        derivedStateOf {
            searchQuery.value?.length ?: 0
        }
    }
    // This single value drives both the pull state and the indicator at the bottom, so they cannot
    // disagree.
    val showRefreshing = citiesState.pullRefreshShown(isLoading.value) { isLoading.value = false }
    // The flag is set before refresh() so the indicator appears as soon as the pull is released.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = showRefreshing, onRefresh = {
            isLoading.value = true
            citiesState.refresh()
        })
    // The toolbar writes typed text straight into viewModel.searchQuery. Close sets an empty
    // string, giving length 0 and the full list again.
    Scaffold(
        topBar = {
            SearchToolbar(
                false,
                true,
                searchQuery.value ?: "",
                { viewModel.searchQuery.value = it },
                R.string.CITIES_SEARCH_PLACEHOLDER,
                R.string.CITIES,
                onCloseClicked = { viewModel.searchQuery.value = String() },
                onNavigationClick = { navController?.popBackStack() }
            )
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // A query of one or two characters is too short to search
            if (searchQueryLen.value in 1..2) {
                // For example, "Ky" has length 2, so the list is not shown and no results are
                // rendered.
                SearchCityScreenInfoStub(Modifier)
            } else {
                // With no query, an empty result means there are no cities at all. With a query
                // such as "Kyiv" (length 4), it means there are no matches, so the message and
                // image differ.
                val isCitiesEmpty = (searchQueryLen.value == 0)
                // StateListScreen takes LazyPagingItems<Any>, hence the cast and the
                // UNCHECKED_CAST suppression on the function.
                StateListScreen(
                    emptyScreenMessage = stringResource(
                        if (isCitiesEmpty) R.string.CITIES_ARE_UNAVAILABLE else R.string.SEARCH_NO_ITEMS
                    ),
                    emptyScreenDrawable = if (isCitiesEmpty) R.drawable.ic_stub_cities_are_anavailable
                        else R.drawable.ic_empty_search,
                    loadingState = { CircularProgressIndicator() },
                    pagingData = citiesState as LazyPagingItems<Any>
                ) {
                    // The selected tick is matched against viewModel.cityId.
                    CitiPagingScreen(
                        pagingData = citiesState,
                        currentCityId = viewModel.cityId
                    ) { city ->
                        navController?.previousBackStackEntry?.savedStateHandle?.set(
                            "city",
                            city
                        )
                        // The result is set before popping, so the previous destination can read
                        // "city" from its savedStateHandle when it resumes.
                        navController?.popBackStack()
                    }
                }
            }
            PullRefreshIndicator(
                refreshing = showRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Renders the loaded cities as one bordered, rounded card. It passes the tapped city, which may be
 * null for a placeholder, to returnWithResult.
 */
@Composable
fun CitiPagingScreen(
    pagingData: LazyPagingItems<City>,
    currentCityId: Long,
    returnWithResult: (City?) -> Unit
) {
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                1.dp,
                colorResource(R.color.color_thirty),
                RoundedCornerShape(10.dp)
            )
            .background(
                colorResource(R.color.color_background_card_primary),
                RoundedCornerShape(10.dp)
            ),
        state = state,
        contentPadding = PaddingValues(top = 16.dp, start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows are keyed by city id, so ids must be unique within the list, as LazyColumn requires
        // distinct keys.
        items(
            count = pagingData.itemCount,
            key = pagingData.itemKey { item -> item.id }) { index ->
            val city = pagingData[index]
            CityItem(
                city = city,
                isSelected = (currentCityId == city?.id),
                isLast = (index == pagingData.itemCount - 1),
                onClick = returnWithResult
            )
        }

        // While the next page is appending, a spinner is added after the rows as one extra item.
        if (pagingData.loadState.append is LoadState.Loading) {
            item {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Draws one city row: a bold name, a tick when selected, and a divider below unless the row is
 * last.
 */
@Composable
fun CityItem(city: City?,
             isSelected: Boolean,
             isLast: Boolean,
             onClick: (City?) -> Unit) {
    // The click lambda is remembered per city and callback, so clickable receives the same
    // instance across recompositions unless one of them changes.
    val cityItemOnClick = remember(city, onClick) { { onClick(city) } }

    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .clickable(onClick = cityItemOnClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            // A null city shows an empty name.
            Text(
                text = city?.name ?: String(),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1.0f),
                textAlign = TextAlign.Start,
                style = textStyle(fontWeight = FontWeight.Bold)
            )

            // The tick is drawn only for the city whose id equals currentCityId.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tick),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.color_branded)
                )
            }
        }
        if (!isLast) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = colorResource(R.color.color_separator_small)
            )
        }
    }
}
