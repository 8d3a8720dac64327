/*
 * Shows a searchable, paged list of shops with pull-to-refresh, and records the device location in
 * the view model while location access is available. The search toolbar writes the query straight
 * into viewModel.searchQuery, and that same state is passed back into the toolbar and into
 * StateListScreen. One LazyPagingItems instance, collected on ioDispatcher, is shared by
 * StateListScreen (typed as Any) and by shopItems, which renders the rows. A location effect,
 * keyed on permission and GPS state, writes each update into viewModel.location as a
 * "latitude;longitude" string. SearchScreenInfoStub supplies the picture and title that
 * StateListScreen receives as its search stub.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.compose.common_view.searchToolbar
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.shop_chain_selector.ui.shopItems
import ua.com.wl.utils.isLocationEnabled
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.locationPermission

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchShopScreen(
    viewModel: SearchShopFragmentVM,
    client: LocationClient?,
    controller: NavController?
) {

    val context = LocalContext.current
    // GPS state is read once, at first composition, and remembered; nothing in this function
    // assigns it again, so the effect's GPS key keeps its starting value.
    val isGpsEnabled = remember { mutableStateOf(isLocationEnabled(context)) }
    val userLocation = viewModel.location.collectAsState()
    // Only allPermissionsGranted is read here; this function never calls a launch on this state to
    // ask for permissions.
    val requestPermissions = rememberMultiplePermissionsState(permissions = listOf(locationPermission))

    val searchQuery = viewModel.searchQuery.collectAsState()

    // The effect restarts whenever either key changes. The blank-location check runs only on
    // entry, so once collection starts every later update overwrites the stored value.
    // collectLatest suspends for as long as the effect lives, and collection stops when a key
    // changes or the screen leaves composition. A null client or a null flow means nothing is
    // collected.
    LaunchedEffect(key1 = requestPermissions.allPermissionsGranted, key2 = isGpsEnabled.value) {
        if (userLocation.value.isNullOrBlank() && requestPermissions.allPermissionsGranted && isGpsEnabled.value) {
            // Location is stored as "latitude;longitude"
            client?.locationUpdates?.collectLatest {
                viewModel.location.value = "${it.latitude};${it.longitude}"
            }
        }
    }

    // Collected on ioDispatcher and shared with both StateListScreen and shopItems below, so both
    // read the same load state and items.
    val shops = viewModel.shopPagingData.collectAsLazyPagingItems(ioDispatcher)

    val uiEvent = viewModel.uiEvent

    // The flag is saveable, so it survives configuration changes along with the rest of the saved
    // state.
    val refreshing = rememberSaveable {
        mutableStateOf(false)
    }
    // The flag is set to true and back to false within the same call, because shops.refresh() only
    // starts a reload and returns without waiting for it. The indicator therefore reads false
    // again by the time this lambda returns.
    val pullRefreshState = rememberPullRefreshState(refreshing.value, {
        refreshing.value = true
        shops.refresh()
        refreshing.value = false
    })

    // The painter is resolved once per composition and handed to every shop row as its placeholder
    // image.
    val painter: Painter = painterResource(R.drawable.ic_shop)

    Scaffold(topBar = {
        searchToolbar(
            isAlwaysActive = true,
            isNavSupported = true,
            searchQuery = searchQuery.value.orEmpty(),
            onSearchQueryChange = { query ->
                viewModel.searchQuery.value = query
            },
            hint = R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER,
            title = R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER,
            onCloseClicked = { viewModel.searchQuery.value = "" },
            onNavigationClick = {
                controller?.navigateUp()
            }
        )
    }, containerColor = colorResource(id = R.color.color_background_primary)) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = padding)
                .pullRefresh(state = pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {

            // The unchecked cast to LazyPagingItems<Any> is what the UNCHECKED_CAST suppression on
            // this function covers. StateListScreen receives the same shops instance that
            // shopItems renders.
            StateListScreen(emptyScreenMessage = stringResource(R.string.SEARCH_NO_ITEMS),
                emptyScreenDrawable = R.drawable.ic_empty_search,
                isSearchScreen = true,
                searchQuery = searchQuery.value,
                searchScreenInfoStub = {
                    SearchScreenInfoStub(modifier = Modifier.align(Alignment.TopCenter))
                },
                pagingData = shops as LazyPagingItems<Any>,
                content = {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            shopItems(
                                visible = true,
                                shopPagingData = shops,
                                uiEvent = uiEvent,
                                placeholder = painter
                            )
                        }
                    )
                }
            )

            // Drawn after the list inside the Box, so it sits above the list content at the top
            // centre.
            PullRefreshIndicator(
                refreshing.value,
                pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * The modifier comes from the caller, and SearchShopScreen passes TopCenter alignment within its
 * Box. The column adds a 48 dp top offset and stacks a 250 dp image above a centred title with 54
 * dp side insets.
 */
@Composable
fun SearchScreenInfoStub(modifier: Modifier) {
    Column(
        modifier = modifier.padding(top = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {

            Image(
                painter = painterResource(id = R.drawable.ic_stub_search_shop),
                contentDescription = null,
                modifier = Modifier.size(250.dp)
            )

            Text(
                text = stringResource(R.string.SEARCH_ESTABLISHMENTS_EMPTY_TITLE),
                modifier = Modifier.padding(start = 54.dp, end = 54.dp, top = 16.dp),
                style = textStyle(),
                textAlign = TextAlign.Center
            )

        }
    )
}
