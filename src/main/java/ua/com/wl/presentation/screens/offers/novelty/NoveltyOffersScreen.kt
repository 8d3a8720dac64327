/*
 * Shows a pull-to-refresh, paged list of novelty offers whose cards open an offer's details or
 * change its pre-order count for the current shop. Offers come from the view model's paging flow,
 * while the shop, rank and cart come from its LiveData, so each of these is null until its first
 * value arrives. A pull sets a saveable refreshing flag and restarts paging, and
 * items.pullRefreshShown turns that flag into the indicator state. Incrementing a count first
 * shows any work-schedule warning for the shop. Users logged in without registration instead get a
 * sign-in prompt.
 */
package ua.com.wl.presentation.screens.offers.novelty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.dlp.data.db.entities.shop.extensions.getWorkScheduleWarning
import ua.com.wl.presentation.compose.state_screen.LoadingState
import ua.com.wl.presentation.compose.common_view.InfoDialog
import ua.com.wl.presentation.compose.common_view.offer.OfferCard
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NoveltyOffersScreen(
    viewModel: NoveltyOffersFragmentVM,
    navController: NavController?,
    isLogWithoutRegistration: Boolean
) {
    // Collected paging items are both the list source and the refresh target; calling refresh() on
    // them reloads from the first page.
    val items = viewModel.offersPagingData.collectAsLazyPagingItems()
    // Null until the LiveData emits; every use below either falls back to 0L or skips the action
    // while it is null.
    val shop by viewModel.shopFlowLiveData.observeAsState()

    val rank by viewModel.consumerLiveData.observeAsState()
    val cartStatus by viewModel.cartLiveData.observeAsState()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // rememberSaveable keeps this flag across configuration changes. In this function only the
    // pull gesture sets it, and it is cleared once the refresh load is no longer running.
    var refreshing by rememberSaveable { mutableStateOf(false) }

    // Plain remember, not saveable, so an open schedule dialog and its text are lost on a
    // configuration change.
    var showScheduleDialog by remember { mutableStateOf(false) }
    var scheduleMessage by remember { mutableStateOf("") }

    var showLoginWithoutRegistrationDialog by remember { mutableStateOf(false) }

    // The lambda passed here is how the saveable flag gets reset; the returned value drives both
    // the pull state and the indicator, so they always agree.
    val showRefreshing = items.pullRefreshShown(refreshing) { refreshing = false }
    // Setting the flag before refresh() means the indicator is already on while the refresh load
    // is starting.
    val pullRefreshState = rememberPullRefreshState(showRefreshing, {
        refreshing = true
        items.refresh()
    })

    // Read once per composition and passed unchanged to every card.
    val configurator = viewModel.configurator
    val currencyFormatter = viewModel.currencyFormatter

    Scaffold(
        topBar = {
            toolbar(
                R.string.NOVELTIES,
                onNavigationClick = { navController?.navigateUp() },
            )
        },
        containerColor = colorResource(R.color.color_background_primary),
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // The cast to LazyPagingItems<Any> is unchecked; generic erasure lets the same object
            // pass to the shared state screen, which decides between empty, loading and list
            // content.
            StateListScreen(
                emptyScreenMessage = stringResource(id = R.string.NOT_FOUND),
                emptyScreenDrawable = R.drawable.ic_stub_empty_page,
                pagingData = items.let { it as LazyPagingItems<Any> }
            ) {
                // Remembered inside the content lambda, so the scroll position lives only as long
                // as this content stays composed.
                val listState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Keys come from offer ids, so each remembered interaction source stays with
                    // its offer when pages insert or shift items. A null item at an index (a
                    // placeholder) renders nothing.
                    items(
                        count = items.itemCount,
                        key = items.itemKey { it.id }
                    ) { index ->
                        items[index]?.let { offer ->
                            val interactionSource = remember { MutableInteractionSource() }
                            OfferCard(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    .clickable(indication = null, interactionSource = interactionSource) {
                                        // With no shop loaded yet, 0L is passed as the shop id, so
                                        // the details screen can open before the shop arrives.
                                        navController?.navigate(
                                            NoveltyOffersFragmentDirections.offer(
                                                offer.id, shop?.id ?: 0L
                                            )
                                        )
                                    },
                                offer = offer,
                                rank = rank,
                                shop = shop,
                                configurator = configurator,
                                currencyFormatter = currencyFormatter,
                                onDecrement = {
                                    shop?.let {
                                        // Skipped entirely while the shop is still null; a tap
                                        // then does nothing.
                                        viewModel.decOfferPreOrderCounter(
                                            shopId = it.id,
                                            offer = offer
                                        )
                                    }
                                },
                                onIncrement = {
                                    if (isLogWithoutRegistration.not()) {
                                        // The coroutine runs in the composition's scope, so it is
                                        // cancelled if the screen leaves composition before the
                                        // warning lookup finishes.
                                        scope.launch {
                                            val workScheduleWarnMsg = getWorkScheduleWarning(
                                                context = context,
                                                shop = shop,
                                                warnShopScheduleDataStore = viewModel.warnScheduleDataStore
                                            )
                                            // A null result means no warning. A message opens the
                                            // dialog but does not stop the increment that follows.
                                            workScheduleWarnMsg?.let {
                                                scheduleMessage = it
                                                showScheduleDialog = true
                                            }

                                            // As with decrement, the count only changes once a
                                            // shop is known.
                                            shop?.let {
                                                viewModel.incOfferPreOrderCounter(
                                                    shopId = it.id,
                                                    offer = offer
                                                )
                                            }
                                        }
                                    } else {
                                        // The local flag opens the dialog defined at the end of
                                        // this screen, and the utility call is also made, with
                                        // signOut as its callback.
                                        showLoginWithoutRegistrationDialog = true
                                        ua.com.wl.utils.showLoginWithoutRegistrationDialog(context) {
                                            viewModel.signOut()
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // The footer is appended after the last offer only while the next page loads,
                    // so it scrolls in at the bottom.
                    if (items.loadState.isAppendLoading()) {
                        item {
                            paginationFooterItem()
                        }
                    }
                }
            }

            // Declared after the list inside the Box, so it draws on top of the list, centred at
            // the top.
            PullRefreshIndicator(showRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

            if (showScheduleDialog) {
                // Created with isDismissible set to false; its onDismiss handler is the only code
                // here that clears the flag.
                InfoDialog(
                    title = stringResource(id = R.string.ATTENTION),
                    description = scheduleMessage,
                    confirmText = stringResource(id = R.string.CLOSE),
                    isDismissible = false,
                    onDismiss = {
                        showScheduleDialog = false
                    }
                )
            }

            if (showLoginWithoutRegistrationDialog) {
                // Close only hides the dialog, while the confirm action calls signOut on the view
                // model.
                InfoDialog(
                    title = stringResource(id = R.string.ONLY_LOGINED_AVAILABLE),
                    description = stringResource(id = R.string.LOGIN_TO_PROCEED),
                    confirmText = stringResource(R.string.SIGN_IN),
                    dismissText = stringResource(R.string.CLOSE),
                    onDismiss = {
                        showLoginWithoutRegistrationDialog = false
                    },
                    onClick = {
                        viewModel.signOut()
                    }
                )
            }
        }
    }
}

/** The list's footer while its next page loads: a spinner as wide as the list. */
@Composable
private fun paginationFooterItem() = LoadingState(compact = false)

