/*
 * Picks one state for a paged list screen from the paging load state and an optional search query.
 * Branches are checked in a fixed order: too short a search, then refresh loading, then errors,
 * then content. Only when none of the earlier branches match and items exist is the caller's
 * content drawn.
 */
package ua.com.wl.presentation.compose.state_screen.state_list_screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.paging.compose.LazyPagingItems
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.presentation.compose.state_screen.extractError
import ua.com.wl.presentation.compose.state_screen.hasAnyError
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading
import ua.com.wl.presentation.compose.text_style.defaultMessageStyle

@Composable
fun StateListScreen(
    emptyScreenMessage: String? = stringResource(id = R.string.NOT_FOUND),
    messageStyle: TextStyle = defaultMessageStyle(),
    emptyScreenDrawable: Int = R.drawable.shired_found,
    stubWidth: Float = 250f,
    stubHeight: Float = 250f,
    loadingState: @Composable () -> Unit = {},
    paddingTop: Float = 48F,
    isAlignmentTopCenter: Boolean = false,
    isSearchScreen: Boolean = false,
    searchQuery: String? = null, // 3 - минимальный поисковый запрос
    searchScreenInfoStub: (@Composable () -> Unit)? = null,
    pagingData: LazyPagingItems<Any>,
    addInfoToEmptyState: (@Composable () -> Unit)? = null,
    addInfoToErrorState: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val loadStates = pagingData.loadState
    when {
        // A query that is null, blank or shorter than three characters, such as "ab", shows the
        // search stub even if data is already loaded; a null stub renders nothing.
        isSearchScreen && (searchQuery == null || searchQuery.isBlank() || searchQuery.length < 3) -> {
            searchScreenInfoStub?.invoke()
        }
        // Because `when` takes the first matching branch, loading here takes priority over any
        // error reported in the same load state.
        loadStates.isRefreshLoading() -> loadingState.invoke()
        loadStates.hasAnyError() -> {
            val throwable = loadStates.extractError()
            // NoElementsException is shown as an empty result, not a failure; a null
            // emptyScreenMessage becomes an empty string.
            if (throwable is NoElementsException) {
                EmptyStateListScreen(
                    message = emptyScreenMessage.orEmpty(),
                    messageStyle = messageStyle,
                    stub = painterResource(id = emptyScreenDrawable),
                    stubWidth = stubWidth,
                    stubHeight = stubHeight,
                    paddingTop = paddingTop,
                    isAlignmentTopCenter = isAlignmentTopCenter,
                    addInfo = addInfoToEmptyState
                )
            } else {
                ErrorStateListScreen(
                    throwable = throwable,
                    addInfo = addInfoToErrorState
                )
            }
        }
        // With zero items and no loading or error, the else branch renders nothing.
        pagingData.itemCount > 0 -> {
            content.invoke()
        }
        else -> {}
    }
}
