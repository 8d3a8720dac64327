/*
 * Draws one paged list of social projects with pull-to-refresh. StateListScreen decides between
 * the empty, loading and content states, and the content lambda supplies the rows. Tapping a row
 * navigates to that project's detail through SocialProjectsFragmentDirections. A trailing spacer
 * always ends the list, and a progress footer is added while the next page is appending.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.presentation.compose.state_screen.LoadingState
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SocialProjectsListScreen(
    pagingData: LazyPagingItems<BaseSocialProjectResponse>,
    emptyScreenMessage: String,
    navController: NavController?,
) {
    // rememberSaveable keeps the flag across configuration changes and recreation of saved state.
    val isRefreshing = rememberSaveable {
        mutableStateOf(false)
    }
    // Pulling down reloads the paged list
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, {
        // refresh() only asks the pager to reload and returns at once, so the flag is set back to
        // false inside this same callback.
        isRefreshing.value = true
        pagingData.refresh()
        isRefreshing.value = false
    })
    Box((Modifier.fillMaxSize()).pullRefresh(pullRefreshState)) {
        StateListScreen(
            emptyScreenMessage = emptyScreenMessage,
            emptyScreenDrawable = R.drawable.ic_stub_empty_social_projects,
            loadingState = { LoadingState() },
            pagingData = pagingData.let { it as LazyPagingItems<Any> },
        ) {
            LazyColumn {
                // Keying rows by project id keeps each row's state tied to its project when pages
                // shift. Compose requires these keys to be unique within the list.
                items(
                    count = pagingData.itemCount,
                    key = pagingData.itemKey { it.id },
                ) { itemIndex ->
                    val item: BaseSocialProjectResponse? = pagingData[itemIndex]
                    // Indexing into pagingData also signals which item was accessed, which lets
                    // the pager load more pages. A null result is a slot that has not loaded yet,
                    // and it renders nothing.
                    item?.let {
                        SocialProjectItem(
                            modifier = Modifier.padding(vertical = 4.dp, horizontal = 16.dp), socialProject = item, navigateToDetail = {
                                navController?.navigate(SocialProjectsFragmentDirections.SocialProjectDetail(item.id))
                            }
                        )
                    }
                }
                // This spacer follows the last row on every composition, whether or not more pages
                // exist.
                item {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // Footer progress while the next page is loading
                if (pagingData.loadState.isAppendLoading()) {
                    item {
                        CircularProgressIndicator(color = colorResource(id = R.color.color_branded))
                    }
                }
            }
        }

        // It is declared after StateListScreen so that it draws on top of the list, pinned to the
        // top centre of the Box.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
