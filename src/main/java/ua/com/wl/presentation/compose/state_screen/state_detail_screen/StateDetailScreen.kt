/*
 * Chooses between loading, content and error views for a UiState in a fixed order: loading first,
 * then success, then failure.
 */
package ua.com.wl.presentation.compose.state_screen.state_detail_screen

import androidx.compose.runtime.Composable
import ua.com.wl.presentation.compose.state_screen.LoadingState
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.stub_utils.Screen

@Composable
fun StateDetailScreen(
    state: UiState<*>?,
    isLoading: Boolean = false,
    screen: Screen? = null,
    compact: Boolean = true,
    loading: @Composable () -> Unit = { LoadingState() },
    actionError: () -> Unit,
    content: @Composable () -> Unit
) {
    when {
        // The isLoading flag forces the loading view even over a success or failure state. A null
        // state with isLoading false matches no branch and draws nothing.
        state?.isLoading == true || isLoading -> loading()

        state?.isSuccess == true -> content()

        state?.isFailure == true -> {
            ErrorStateDetailScreen(
                state = state,
                compact = compact,
                screen = screen,
                action = actionError
            )
        }
    }
}
