/*
 * Shows a searchable, paged list of cities with pull-to-refresh, where tapping a city either
 * updates the profile or leaves the screen. CitySelectorScreen collects the paging data and search
 * query from the view model. It hands them to StateListScreen, which hosts CitiPagingList, and
 * that list draws one CityItem per row. A tap flows back up through the selectCity lambda.
 * navigateToDestination is shared by the back handler, the toolbar navigation button and taps on
 * the native city.
 */
package ua.com.wl.presentation.screens.city_selector

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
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
import androidx.navigation.NavOptions
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.presentation.compose.common_view.SearchCityScreenInfoStub
import ua.com.wl.presentation.compose.common_view.searchToolbar
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun CitySelectorScreen(
    viewModel: CitySelectorFragmentVM,
    controller: NavController?,
    navBackSupported: Boolean,
    destinationFragment: String,
) {
    // Paging data is collected on ioDispatcher, and the same LazyPagingItems feeds the list, the
    // empty and loading states, and the refresh logic.
    val cities = viewModel.pagingData.collectAsLazyPagingItems(ioDispatcher)
    // Saved across recreation; it is set to true only by a user pull, and the callback passed to
    // pullRefreshShown clears it.
    val refreshing = rememberSaveable { mutableStateOf(false) }
    val searchQueryState by viewModel.searchQuery.collectAsState()
    // derivedStateOf tracks the delegated query state, so the length recomputes when the query
    // changes. A null query counts as length 0.
    val searchQueryLength by remember {
        derivedStateOf { searchQueryState?.length ?: 0 }
    }

    // The same showRefreshing value drives both rememberPullRefreshState and PullRefreshIndicator,
    // so the gesture and the spinner stay in step.
    val showRefreshing = cities.pullRefreshShown(refreshing.value) { refreshing.value = false }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showRefreshing,
        onRefresh = {
            refreshing.value = true
            cities.refresh()
        }
    )

    // A native city navigates away only when back navigation is supported. Otherwise it falls
    // through to updateProfile, as every non-native city does. For example, native with
    // navBackSupported false calls updateProfile(item.id). A null item, such as a placeholder row,
    // is ignored.
    val selectCity: (City?) -> Unit = { item ->
        when {
            item?.isNative == true && navBackSupported -> {
                navigateToDestination(destinationFragment, controller)
            }

            item != null -> {
                viewModel.updateProfile(item.id)
            }

            else -> { /* Nothing to do if item is null */
            }
        }
    }

    // Back presses are always intercepted here; when navBackSupported is false the press is
    // consumed and nothing happens.
    BackHandler {
        if (navBackSupported) {
            navigateToDestination(destinationFragment, controller)
        }
    }

    // The toolbar writes straight into viewModel.searchQuery. Closing the search sets it to an
    // empty string, which gives length 0 and brings back the full list.
    Scaffold(
        topBar = {
            searchToolbar(
                isAlwaysActive = false,
                isNavSupported = navBackSupported,
                searchQuery = searchQueryState ?: "",
                onSearchQueryChange = { viewModel.searchQuery.value = it },
                hint = R.string.CITIES_SEARCH_PLACEHOLDER,
                title = R.string.CITIES,
                onCloseClicked = { viewModel.searchQuery.value = "" },
                onNavigationClick = { navigateToDestination(destinationFragment, controller) }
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
            // A query of 1 or 2 characters shows an info stub instead of results. For example,
            // "ky" shows the stub and "kyi" shows the list. Length 0 shows the unfiltered list
            // with the "unavailable" empty message, and 3 or more characters uses the "no items"
            // search message.
            if ((searchQueryLength in 1..2)) {
                SearchCityScreenInfoStub(Modifier)
            } else {
                // StateListScreen takes LazyPagingItems<Any>, hence the cast that the
                // function-level UNCHECKED_CAST suppression covers.
                StateListScreen(
                    emptyScreenMessage = stringResource(
                        if (searchQueryLength == 0) R.string.CITIES_ARE_UNAVAILABLE else R.string.SEARCH_NO_ITEMS
                    ),
                    emptyScreenDrawable = if (searchQueryLength == 0) R.drawable.ic_stub_cities_are_anavailable else R.drawable.ic_empty_search,
                    loadingState = { CircularProgressIndicator() },
                    pagingData = cities as LazyPagingItems<Any>,
                ) {
                    CitiPagingList(cities, selectCity)
                }
            }

            // Declared after the content so it draws on top of the list inside the Box.
            PullRefreshIndicator(
                refreshing = showRefreshing, state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
fun CitiPagingList(cities: LazyPagingItems<City>, selectCity: (City?) -> Unit) {
    val listState = rememberLazyListState()
    // There is no bottom padding here; each CityItem adds its own 16dp bottom padding, which
    // spaces both the rows and the end of the list.
    val paddingValue =
        PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp)
    LazyColumn(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .border(
                1.dp,
                colorResource(R.color.color_thirty),
                RoundedCornerShape(10.dp)
            )
            .background(
                colorResource(R.color.color_background_card_primary),
                RoundedCornerShape(10.dp)
            ),
        state = listState,
        contentPadding = paddingValue,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows are keyed by city id through itemKey, so the ids of loaded cities must be unique.
        // isLast is measured against the current itemCount, so the last loaded row loses its
        // divider until another page is appended.
        items(cities.itemCount, key = cities.itemKey { it.id }) { index ->
            CityItem(cities[index], index == cities.itemCount - 1, selectCity)
        }
        // A footer spinner is added only while the next page is appending, not during a refresh.
        if (cities.loadState.append is LoadState.Loading) {
            item { CitySelectorLoadingIndicator() }
        }
    }
}

@Composable
fun CityItem(city: City?, isLast: Boolean, selectCity: (City?) -> Unit) {
    // The whole row is clickable and passes the city as is, which may be null; selectCity decides
    // what to do with it.
    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .clickable { selectCity(city) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null city renders an empty name, and the weight lets the text take the space left
            // beside the optional tick.
            Text(
                text = city?.name.orEmpty(),
                modifier = Modifier
                    .padding(
                        end = 16.dp
                    )
                    .weight(1f),
                style = textStyle(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Start
            )
            // The tick marks the native city, the same flag selectCity uses to decide on
            // navigation.
            if (city?.isNative == true) {
                Icon(
                    painter = painterResource(R.drawable.ic_tick),
                    contentDescription = null,
                    modifier = Modifier.size(
                        24.dp, 24.dp
                    ),
                    tint = colorResource(R.color.color_branded),
                )
            }
        }
        // The last item has no separator below it
        if (!isLast) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                thickness = 1.dp,
                color = colorResource(R.color.color_separator_small)
            )
        }
    }
}

/**
 * Navigates to the specified destination fragment.
 *
 * @param destinationFragment The tag of the destination fragment.
 * @param controller The NavController instance.
 */
fun navigateToDestination(destinationFragment: String, controller: NavController?) {
    // Only pop animations are set, so they apply when this destination is later popped.
    val navOptions = NavOptions.Builder()
        .setPopEnterAnim(R.anim.nav_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_pop_exit_anim)
        .build()

    // "other" and "home" replace the whole graph and then open its start fragment; any other value
    // just pops the back stack. A null controller makes every branch do nothing.
    when (destinationFragment) {
        "other" -> {
            // The graph is set before navigate so that R.id.otherFragment is looked up in the new
            // graph.
            controller?.setGraph(R.navigation.nav_graph_main_other)
            controller?.navigate(
                R.id.otherFragment,
                null,
                navOptions
            )
        }

        "home" -> {
            // Mirrors the "other" branch with the home graph and R.id.homeFragment.
            controller?.setGraph(R.navigation.nav_graph_main_home)
            controller?.navigate(
                R.id.homeFragment,
                null,
                navOptions
            )
        }

        else -> {
            // Returns to whatever screen opened the city selector.
            controller?.popBackStack()
        }
    }
}
