/*
 * Shows a paged list of bookings under a toolbar, with pull-to-refresh, an empty-state image and
 * message, and a loading view. Booking pages come from the view model's flow and are collected
 * into LazyPagingItems, which feed both the list rows and the refresh indicator. A local
 * refreshing flag is set when the user pulls and is passed to pullRefreshShown, which can clear it
 * again through its callback. Tapping a row navigates to that booking's details by its id.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.LoadingState
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingsScreen(viewModel: BookingsFragmentVM, navController: NavController?) {
    // Pages are collected with ioDispatcher as the collection context, and the resulting items
    // drive every state below.
    val bookings = viewModel.bookings.collectAsLazyPagingItems(context = ioDispatcher)
    val is12 = viewModel.configurator.isTwelveHourFormat()
    val isShopChainSupported = viewModel.isShopChainSupported
    // rememberSaveable keeps the user-started refresh flag across configuration changes; false
    // means no pull is in progress.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    // The result decides whether the indicator spins; the lambda lets pullRefreshShown reset the
    // flag to false.
    val showRefreshing = bookings.pullRefreshShown(refreshing) { refreshing = false }
    // On pull the flag is set first, so pullRefreshShown already sees true while the paging source
    // reloads from the first page.
    val pullRefreshState = rememberPullRefreshState(showRefreshing, {
        refreshing = true
        bookings.refresh()
    })

    Scaffold(
        topBar = { toolbar(R.string.RESERVATIONS, { navController?.navigateUp() }) },
        containerColor = colorResource(R.color.color_background_primary),
    ) { paddings ->
        Box(Modifier.fillMaxSize().padding(paddings).pullRefresh(pullRefreshState)) {
            // The paging items are cast to LazyPagingItems<Any> to fit StateListScreen, which also
            // receives the empty-state drawable and message, a loading composable and the list
            // content as its trailing lambda.
            StateListScreen(
                pagingData = bookings as LazyPagingItems<Any>,
                emptyScreenDrawable = R.drawable.ic_stub_empty_bookings,
                emptyScreenMessage = stringResource(R.string.NO_RESERVATIONS_TITLE),
                loadingState = { LoadingState() },
            ) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Keys come from the booking id, so rows keep their identity when pages
                    // reload; an index whose item is still null renders nothing.
                    items(count = bookings.itemCount, key = bookings.itemKey<Booking> { it.id }) { index ->
                        bookings[index]?.let { booking ->
                            BookingItem(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    // click without ripple indication
                                    .composed {
                                        // composed lets remember run inside the modifier, so each
                                        // row gets its own MutableInteractionSource; the click
                                        // opens the Booking destination with this booking's id and
                                        // false.
                                        then(
                                            clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = true,
                                            ) { navController?.navigate(BookingsFragmentDirections.Booking(booking.id, false)) }
                                        )
                                    },
                                booking = booking,
                                is12HourFormat = is12,
                                isShopChainSupported = isShopChainSupported,
                            )
                        }
                    }
                    // While the next page is being appended, one progress row is added after the
                    // last booking.
                    if (bookings.loadState.isAppendLoading()) item { BookingsProgressItem() }
                }
            }
            // Drawn after the list inside the Box, so it sits on top of it at the top center.
            PullRefreshIndicator(showRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
