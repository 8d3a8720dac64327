/*
 * Lays out the thread screen body inside the scaffold padding as a pull-to-refresh Box. Inside it,
 * StateDetailScreen shows a loading, error or content view chosen from the current UI state, and
 * the refresh indicator is stacked on top. All screen state arrives through the constructor as
 * Compose State holders and is passed unchanged to ThreadScreenContent. Because those values are
 * read during composition, changes to the holders trigger recomposition. The caller owns
 * pullRefreshState and the refreshing flag that the indicator shows.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiState

/**
 * Most inputs are held as State references rather than plain values, so one instance can be reused
 * while the states it wraps change.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class ThreadScreenScaffoldContent(
    private val pullRefreshState: PullRefreshState,
    private val uiState: State<UiState<*>?>,
    private val viewModel: ThreadFragmentVM,
    private val isThreadRejectModalBottomSheet: MutableState<Boolean>,
    private val lazyListState: LazyListState,
    private val userMessageColor: Color,
    private val useProhibitedLocale: Boolean,
    private val isDisplayDate: MutableState<Boolean>,
    private val currentDate: String,
    private val initialMessages: State<Map<String, List<ThreadMessagesResponse>>?>,
    private val managerMessageColor: Color,
    private val managerTitle: String,
    private val threadCreatedAt: String,
    private val thread: State<ThreadDetailResponse?>,
    private val userMessages: State<List<ThreadMessagesResponse>>,
    private val isSending: MutableState<Boolean>,
    private val message: State<String>,
    private val navController: NavController?,
    private val isUpdateThreads: State<Boolean>,
    private val refreshing: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The pullRefresh modifier sends pull gestures anywhere in the box to pullRefreshState,
        // and padding is applied first so the box stays inside the scaffold's insets.
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading uiState.value here makes a new UI state recompose this call, which lets
            // StateDetailScreen switch between its loading, error and content slots.
            StateDetailScreen(
                state = uiState.value,
                loading = shimmerLambda,
                actionError = RefreshAction(viewModel),
                content = { ThreadScreenContent(
                    isThreadRejectModalBottomSheet = isThreadRejectModalBottomSheet,
                    state = lazyListState,
                    userMessageColor = userMessageColor,
                    useProhibitedLocale = useProhibitedLocale,
                    isDisplayDate = isDisplayDate,
                    currentDate = currentDate,
                    initialMessages = initialMessages,
                    managerMessageColor = managerMessageColor,
                    managerTitle = managerTitle,
                    threadCreatedAt = threadCreatedAt,
                    thread = thread,
                    userMessages = userMessages,
                    isSending = isSending,
                    message = message,
                    viewModel = viewModel,
                    navController = navController,
                    isUpdateThreads = isUpdateThreads,
                    uiState = uiState
                )() }
            )
            // Declared after the content so that Box draws it on top, and its own TopCenter
            // alignment overrides the box's TopStart default.
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
