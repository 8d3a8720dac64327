/*
 * Draws the order screen as a composable function object that takes the scaffold padding. It
 * builds a full-size box with the primary background and pull-to-refresh. Inside the box it places
 * a state-driven detail screen and a refresh indicator. The detail screen gets the current UI
 * state, a loading content, a retry action built on the view model, and a trailing lambda that
 * draws the order content. The UI state and refreshing flag are read inside invoke, so this
 * composable recomposes when either of them changes.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter

@OptIn(ExperimentalMaterialApi::class)
internal class OrderScreen2(
    private val pullRefreshState: PullRefreshState,
    private val uiState: State<UiState<Unit>>,
    private val viewModel: OrderFragmentVM,
    private val configurator: Configurator,
    private val navController: NavController,
    private val currencyFormatter: CurrencyFormatter,
    private val order: State<Order?>,
    private val refreshing: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        padding: PaddingValues,
    ) {
        // pullRefresh is the last modifier on the box, so the whole padded area takes part in
        // nested scrolling. A downward drag from the content inside can then reach
        // pullRefreshState.
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(
                    shape = RectangleShape,
                    color = colorResource(id = R.color.color_background_primary)
                )
                .pullRefresh(pullRefreshState)
        ) {
            // uiState.value is read during composition here, so a change of UI state recomposes
            // this scope. A new OrderScreenRetry is created on each recomposition.
            StateDetailScreen(
                uiState = uiState.value,
                loadingContent = OrderScreenLoading,
                retryAction = OrderScreenRetry(viewModel),
            ) {
                // The order State object itself is passed, not its value, so reading the order is
                // left to OrderScreenContent.
                OrderScreenContent(
                    configurator = configurator,
                    navController = navController,
                    currencyFormatter = currencyFormatter,
                    orderState = order
                )
            }

            // The indicator comes after StateDetailScreen in the box, so it draws on top of the
            // content, pinned to the top centre.
            PullRefreshIndicator(
                refreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
