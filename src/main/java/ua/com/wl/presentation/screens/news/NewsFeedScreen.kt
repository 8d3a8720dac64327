/*
 * Shows a paged list of articles with pull-to-refresh and a back toolbar, and opens an article
 * when one is tapped. Pages from the view model's articles flow are collected into
 * LazyPagingItems, which StateListScreen uses to choose between the empty, loading and list views.
 * A saveable refreshing flag marks a refresh the user started. pullRefreshShown receives that flag
 * and a callback that clears it, and its result drives both the refresh state and the indicator.
 */
package ua.com.wl.presentation.screens.news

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.NewsItem
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.LoadingState
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewsFeedScreen(
    viewModel: NewsFeedFragmentVM,
    navController: NavController?,
) {
    // The articles flow is collected with ioDispatcher as its context.
    val items = viewModel.articles.collectAsLazyPagingItems(ioDispatcher)

    // rememberSaveable keeps the flag across configuration changes, so a refresh started before a
    // rotation is still tracked afterwards.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    // The result, not the raw flag, feeds both the refresh state and the indicator below. The
    // lambda is the only place the flag is set back to false.
    val showRefreshing = items.pullRefreshShown(refreshing) { refreshing = false }
    val pullRefreshState =
        rememberPullRefreshState(showRefreshing, {
            // The flag is set before the reload starts, so pullRefreshShown already sees a
            // user-started refresh when the paging load state changes.
            refreshing = true
            items.refresh()
        })

    Scaffold(
        topBar = {
            toolbar(R.string.ARTICLES, {
                // With a null navController the back action does nothing.
                navController?.popBackStack()
            })
        },
        containerColor = colorResource(id = R.color.color_background_primary),
    ) { paddings ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddings)
                    .pullRefresh(pullRefreshState),
        ) {
            StateListScreen(
                emptyScreenMessage = stringResource(id = R.string.NO_ARTICLES_TITLE),
                emptyScreenDrawable = R.drawable.ic_stub_empty_page,
                loadingState = { LoadingState() },
                pagingData = items.let { it as LazyPagingItems<Any> },
                content = {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Keys come from article ids, so rows keep their identity as pages load
                        // in. LazyColumn requires these keys to be unique.
                        items(
                            count = items.itemCount,
                            key = items.itemKey { it.id },
                        ) { index ->
                            items[index]?.let { item ->
                                NewsItem(
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                    item = item,
                                    readMoreMode = true,
                                    openArticle = { navController?.navigate(NewsFeedFragmentDirections.Article(it.id)) },
                                )
                            }
                        }

                        // The extra loading row is added only while a further page is being
                        // appended.
                        if (items.loadState.isAppendLoading()) {
                            item { LoadingState(false) }
                        }
                    }
                },
            )

            // The indicator is placed after the list in the Box so it draws on top of it.
            PullRefreshIndicator(showRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
