/*
 * Renders the detail view of one booking from the view model's LiveData and sends user intents
 * back by assigning values to viewModel.uiEvents. LOAD is sent on pull-to-refresh and on error
 * retry, and BookingUiEvent.REJECT is sent after the rejection sheet is confirmed. Back navigation
 * from the system back button and from the toolbar follows the same rule: go to the start
 * destination when viewModel.fromHome is set, otherwise go up one level. The only local UI state
 * is the sheet visibility and the refresh flag, both kept with rememberSaveable.
 */
package ua.com.wl.presentation.screens.bookings.booking

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.navigation.popToStartDestination
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.HorizontalDashedDivider
import ua.com.wl.presentation.compose.modal_bottom_sheet.DataCleaningModalBottomSheet
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.compose.utils.onClick
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.bookings.BookingDataItems
import ua.com.wl.presentation.screens.bookings.BookingItem
import ua.com.wl.utils.shareText

/**
 * Shows one booking with pull-to-refresh, share and reject actions; all loading and rejecting is
 * requested by writing events to viewModel.uiEvents.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingScreen(viewModel: BookingFragmentVM, controller: NavController?) {
    val context = LocalContext.current
    // Both observed values are nullable until their LiveData emits, and each change recomposes the
    // screen, which also rebuilds the share payload below.
    val uiState by viewModel.uiState.observeAsState()
    val booking by viewModel.booking.observeAsState()
    // This is read on every recomposition and passed to both the booking card and the sheet
    // summary, so the two show times in the same format.
    val is12HourFormat = viewModel.configurator.isTwelveHourFormat()
    // rememberSaveable keeps the rejection sheet open across configuration changes such as
    // rotation.
    var showDataCleaningModalBottomSheet by rememberSaveable { mutableStateOf(false) }
    // Text shared for the reservation: shop, time, guests and location
    val payload = buildString {
        // While booking is null the builder returns early with nothing appended. The share icon is
        // only composed when booking is non-null, so this early result is never shared from that
        // icon.
        if (booking == null) return@buildString
        // stringResource can be called here because buildString runs its lambda inline within this
        // composable.
        this.append(booking?.shop?.name?.let { stringResource(id = R.string.SHARE_RESERVATION_SHOP_NAME, it) })
            .append('\n')
            .append(stringResource(id = R.string.SHARE_RESERVATION_TIME, booking!!.time.toString()))
            .append('\n')
            .append(stringResource(id = R.string.SHARE_RESERVATION_GUESTS_AMOUNT, booking!!.guestsCount.toString()))
            .append('\n')
            .append(booking?.shop?.address?.let { stringResource(id = R.string.SHARE_RESERVATION_LOCATION, it) })
            .append('\n')
    }
    // This flag only drives the PullRefreshIndicator. Loading progress and errors come from
    // uiState through StateDetailScreen.
    var refreshing by rememberSaveable {
        mutableStateOf(false)
    }
    // The callback sets refreshing back to false before it returns. The actual reload is requested
    // by assigning LOAD to uiEvents, and the view model handles it.
    val pullRefreshState = rememberPullRefreshState(refreshing, {
        refreshing = true
        viewModel.uiEvents.value = UiEvent.LOAD
        refreshing = false
    })
    // controller is nullable, so with no controller a back press is consumed and nothing happens.
    BackHandler {
        if (viewModel.fromHome) controller?.popToStartDestination() else controller?.navigateUp()
    }
    Scaffold(
        containerColor = colorResource(id = R.color.color_background_primary),
        topBar = {
            toolbar(title = R.string.TABLE_RESERVATION, {
                // This must stay in step with the BackHandler above so that the toolbar arrow and
                // the system back button land on the same destination.
                if (viewModel.fromHome)
                    controller?.popToStartDestination()
                else
                    controller?.navigateUp()
            })
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            // StateDetailScreen chooses between the content lambda and its own state views based
            // on uiState. Its error action retries by sending LOAD again.
            StateDetailScreen(
                state = uiState,
                actionError = { viewModel.uiEvents.value = UiEvent.LOAD }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This check guards the booking!! reads inside the card. The card is skipped
                    // entirely until the booking has loaded.
                    if (booking != null) {
                        BookingItem(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(fraction = 1f),
                            booking = booking!!,
                            is12HourFormat = is12HourFormat,
                            isShopChainSupported = viewModel.hasShops
                        ) {
                            // The action row is hidden for both rejection statuses. For example, a
                            // booking with REJECTED_BY_CONSUMER shows only its card, with no
                            // divider, share button or reject button.
                            val bookingStatus = booking?.status
                            if (
                                bookingStatus != BookingStatus.REJECTED &&
                                bookingStatus != BookingStatus.REJECTED_BY_CONSUMER
                            ) {
                                HorizontalDashedDivider(modifier = Modifier.fillMaxWidth(fraction = 1f))
                                Row(
                                    modifier = Modifier
                                        .align(Alignment.End)
                                        .padding(16.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_share_btn),
                                        modifier = Modifier
                                            .size(50.dp)
                                            .onClick { shareText(context, payload) },
                                        contentDescription = null,
                                        tint = colorResource(id = R.color.color_branded)
                                    )
                                    Spacer(modifier = Modifier.width(48.dp))
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_close_btn),
                                        modifier = Modifier
                                            .size(50.dp)
                                            .noRippleClickable { showDataCleaningModalBottomSheet = true },
                                        contentDescription = null,
                                        tint = colorResource(id = R.color.color_secondary_red)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The sheet is placed after the StateDetailScreen content inside the Box, so it is
            // drawn over the content.
            if (showDataCleaningModalBottomSheet) {
                DataCleaningModalBottomSheet(
                    painter = painterResource(id = R.drawable.ic_delete_book),
                    title = stringResource(id = R.string.REJECT_RESERVATION),
                    titleDismiss = stringResource(id = R.string.CANCEL_BUTTON_ALTERNATIVE),
                    titleDelete = stringResource(id = R.string.CANCEL_RESERVATION),
                    onDismiss = { showDataCleaningModalBottomSheet = false },
                    onDelete = {
                        showDataCleaningModalBottomSheet = false
                        viewModel.uiEvents.value = BookingUiEvent.REJECT
                    }
                ) {
                    // The sheet body repeats the booking summary for confirmation, using the same
                    // 12-hour setting as the card. It shows no summary if the booking is null.
                    if (booking != null)
                        BookingDataItems(
                            modifier = Modifier.fillMaxWidth(fraction = 1f),
                            booking = booking!!,
                            is12HourFormat = is12HourFormat
                        )
                }
            }
            // The indicator is the last child of the Box, so it sits on top of the content and the
            // sheet, centred at the top.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
