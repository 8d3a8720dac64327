/*
 * Shows a paged, pull-to-refresh list of feedback threads and opens a thread when its card is
 * tapped. ThreadListScreen takes LazyPagingItems from its caller and passes them to
 * StateListScreen along with an empty-list message, an image and a placeholder card. Each loaded
 * ThreadResponse is drawn by ThreadItem inside a LazyColumn. A refresh starts either from the pull
 * gesture or from a true value stored under "update_threads" in the current back-stack entry's
 * saved state. Both that signal and tap navigation go through the nullable NavController, so with
 * a null controller neither does anything.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.threads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.thread.ThreadResponse
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.cardTitleTextStyle
import ua.com.wl.presentation.compose.text_style.messageTextStyle
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentDirections
import ua.com.wl.presentation.screens.feedback.correspondence.ThreadStatusBlock

@OptIn(ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun ThreadListScreen(
    pagingData: LazyPagingItems<ThreadResponse>,
    emptyScreenMessage: String,
    controller: NavController?
) {
    // Read once for the effect below: because the LaunchedEffect key never changes, its lambda
    // keeps the handle captured at first composition.
    val received = controller?.currentBackStackEntry?.savedStateHandle
    // Marks a refresh the user started by pulling. rememberSaveable keeps it across configuration
    // changes, so a pull still in progress is not forgotten on rotation.
    var refreshing by rememberSaveable {
        mutableStateOf(false)
    }
    // Reloads the list when another screen reports that threads changed
    LaunchedEffect(Unit) {
        // A StateFlow replays its current value, so a true already stored when collection starts
        // triggers a refresh at once, not only on a later change.
        received?.getStateFlow("update_threads", false)?.collect { update ->
            if (update) pagingData.refresh()
        }
    }
    // The local flag and a callback that clears it go to pullRefreshShown. The indicator below and
    // the pull state both use this one result, so they always agree.
    val showRefreshing = pagingData.pullRefreshShown(refreshing) { refreshing = false }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showRefreshing,
        onRefresh = {
            refreshing = true
            pagingData.refresh()
        }
    )
    // The PullRefreshIndicator is a later child of this Box, so it draws on top of the list.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        StateListScreen(
            emptyScreenMessage,
            messageTextStyle(FontWeight.Medium),
            R.drawable.ic_stub_empty_threads,
            171f,
            148f,
            {
                // Placeholder card for StateListScreen. Its colour, 10dp corners and 100dp height
                // match the look of a ThreadItem card.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
                )
            },
            150f,
            true,
            pagingData = pagingData.let { it as LazyPagingItems<Any> }
        ) {
            // Content shown by StateListScreen when there are items to list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = rememberLazyListState(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keys come from thread ids, which lets rows keep their state when pages reload.
                // LazyColumn throws if two items share a key, so ids must be unique within the
                // loaded list.
                items(
                    pagingData.itemCount,
                    key = pagingData.itemKey { it.id }
                ) { position ->
                    pagingData[position]?.let {
                        ThreadItem(
                            Modifier
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                // Clickable without ripple indication
                                .composed {
                                    // Remembered inside composed, so each row gets its own
                                    // interaction source that lasts across recompositions.
                                    val interactionSource = remember { MutableInteractionSource() }
                                    then(
                                        clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            enabled = true
                                        ) {
                                            // Here `it` is the ThreadResponse from the surrounding
                                            // let, because the click lambda has no parameter of
                                            // its own.
                                            val direction = FeedbackFragmentDirections.actionFeedbackToThread(it.id)
                                            controller?.navigate(direction)
                                        }
                                    )
                                },
                            it
                        )
                    }
                }
                // Added as a last row after the threads, so the spinner shows below the list while
                // the next page loads.
                if (pagingData.loadState.isAppendLoading()) {
                    item {
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
        PullRefreshIndicator(
            showRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Draws one thread as a bordered card: a chat icon with an optional unread dot and the status on
 * the top row, then the title below.
 */
@Composable
private fun ThreadItem(
    modifier: Modifier,
    item: ThreadResponse,
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
            .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon sits in a 32dp circle tinted at 20% alpha. The 8dp dot is pinned to the
            // circle's top-right corner only when hasNewMessage is true.
            Box(
                Modifier
                    .size(32.dp)
                    .background(colorResource(R.color.color_secondary_dark_blue).copy(alpha = 0.2f), CircleShape)
            ) {
                Image(painterResource(R.drawable.ic_chatting), null, Modifier.size(24.dp).align(Alignment.Center))
                if (item.hasNewMessage) {
                    Image(
                        painterResource(R.drawable.background_notification_unread),
                        null,
                        Modifier
                            .size(8.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
            // Taking all the leftover width pushes the status block to the far right of the row,
            // whatever the icon's size.
            Spacer(Modifier.weight(1f))
            ThreadStatusBlock(Modifier, item.status)
        }
        // Bottom padding is applied here rather than on the Column, so the card's height ends 16dp
        // below the title.
        Text(
            item.title,
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 16.dp),
            style = cardTitleTextStyle()
        )
    }
}
