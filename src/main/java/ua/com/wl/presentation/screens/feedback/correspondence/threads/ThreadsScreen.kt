/*
 * Shows the feedback threads screen: two tabs of paged thread lists, open and closed, tied to a
 * horizontal pager, and a button that opens a sheet for creating a thread. Both lists are paging
 * flows from the view model, collected on ioDispatcher. The number of loaded open threads decides
 * whether the button opens the sheet or shows a toast. A local flag controls the sheet, and
 * dismissing it also resets the view model's creation state. Analytics events are logged on first
 * show, on every button tap and on every submit.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.threads

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.compose.custom_view.TabLayout
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM
import ua.com.wl.utils.ioDispatcher

/**
 * Full-width tinted rounded box that calls onClick on tap; passing indication = null with its own
 * interaction source turns off the press ripple.
 */
@Composable
fun CreateNewThreadButton(
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(16.dp)
            .background(
                color = colorResource(R.color.color_branded).copy(alpha = 0.2f),
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        Text(
            "🚀 ${stringResource(R.string.CREATE_NEW_THREAD)}",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(14.dp),
            style = textStyle(fontWeight = FontWeight.Medium)
        )
    }
}

@Composable
fun ThreadsScreen(viewModel: FeedbackFragmentVM, navController: NavController?) {
    val context = LocalContext.current
    // The page count is fixed at 2 to match the two tabs and the two branches of the when below:
    // page 0 shows open threads and page 1 shows closed ones.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()

    val profile = viewModel.profile.observeAsState().value
    // Falls back to an empty name while the profile is not loaded or has no first name, so the
    // empty-list message can still be formatted.
    val name = profile?.firstName ?: ""

    val emptyScreenMessage = stringResource(R.string.NO_THREADS_TITLE, name)
    val pagingDataOpenedThreads = viewModel.openThreads.collectAsLazyPagingItems(ioDispatcher)
    val pagingDataClosedThreads = viewModel.closedThreads.collectAsLazyPagingItems(ioDispatcher)

    val maximumNumberOfOpenRequests = 5
    // Recomputed whenever the open list's itemCount changes; for example, 4 loaded open threads
    // gives 4 < 5 and allows creation, while 5 blocks it.
    val allowThreadCreate by remember { derivedStateOf { pagingDataOpenedThreads.itemCount < maximumNumberOfOpenRequests } }
    val maximumNumberOfOpenRequestsMessage = stringResource(R.string.MAXIMUM_NUMBERS_OF_OPEN_REQUESTS)

    var showThreadCreateModalBottomSheet by remember { mutableStateOf(false) }

    // analytics
    val analytics = viewModel.analytics
    // Keyed on Unit, so the show event is logged once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        analytics.logFeedbackShow()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Tab clicks pass the tapped index, and scrollToPage jumps there without animation; it
            // runs in a coroutine because it suspends.
            TabLayout(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                selectedTab = pagerState.currentPage,
                firstTitle = R.string.OPENED_THREADS,
                secondTitle = R.string.CLOSED_THREADS,
                onFirstClick = { coroutineScope.launch { pagerState.scrollToPage(it) } },
                onSecondClick = { coroutineScope.launch { pagerState.scrollToPage(it) } }
            )

            // beyondViewportPageCount = 2 keeps the off-screen page composed, so each tab's list
            // stays alive while the other is shown.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                beyondViewportPageCount = 2
            ) { page ->
                when (page) {
                    0 -> { ThreadListScreen(pagingDataOpenedThreads, emptyScreenMessage, navController) }
                    1 -> { ThreadListScreen(pagingDataClosedThreads, emptyScreenMessage, navController) }
                }
            }

            CreateNewThreadButton {
                // The new-thread event below is logged on every tap, including taps blocked by the
                // open-thread limit.
                if (allowThreadCreate) showThreadCreateModalBottomSheet = true
                else Toast.makeText(context, maximumNumberOfOpenRequestsMessage, Toast.LENGTH_SHORT).show()
                analytics.logFeedbackNewThread()
            }
        }

        if (showThreadCreateModalBottomSheet) {
            // The sheet receives creation state as LiveData scoped to the view model and a
            // callback that reloads the open list, which is the list the limit above counts.
            ThreadCreateModalBottomSheet(
                createThreadUiState = viewModel.threadCreateState.asLiveData(viewModel.viewModelContext()),
                navController = navController,
                refresh = { pagingDataOpenedThreads.refresh() },
                onClick = { title, description ->
                    viewModel.createThread(title, description)
                    analytics.logFeedbackNewThreadCreated()
                },
                onDismiss = {
                    viewModel.threadCreateState.value = UiState.NONE
                    showThreadCreateModalBottomSheet = false
                }
            )
        }
    }
}
