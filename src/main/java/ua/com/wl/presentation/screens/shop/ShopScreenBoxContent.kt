/*
 * Draws the shop screen's main area inside a BoxWithConstraints: StateDetailScreen first, then a
 * pull-to-refresh indicator. The indicator comes second, so it is drawn above the content. The
 * box's measured maximum height is handed down to ShopScreenColumnContent as its screen height.
 * The refreshing flag and the UI state and event are read from Compose State, so a change to any
 * of them recomposes this content.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.CurrencyFormatter

internal class ShopScreenBoxContent(
    private val pullRefreshState: PullRefreshState,
    private val uiState: State<UiState<Unit>>,
    private val uiEvent: State<UiEvent>,
    private val viewModel: ShopFragmentVM,
    private val scrollState: ScrollState,
    private val pagerState: PagerState,
    private val analytics: Analytics,
    private val currencyFormatter: CurrencyFormatter,
    private val configurator: Configurator,
    private val imagesState: MutableState<List<String>>,
    private val showImagesDialogState: MutableState<Boolean>,
    private val shopState: State<Shop>,
    private val scope: CoroutineScope,
    private val shopRewardsUiEventsState: State<ShopRewardsUiEvents>,
    private val refreshingState: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    /**
     * Inside this method, `scope` is the BoxWithConstraintsScope parameter and `this.scope` is the
     * CoroutineScope field. Renaming either one would silently swap which of the two is passed on.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // isMapScreen is true only while the current event is ShopUiEvent.GeoPosition. The column
        // content is built again on each recomposition with the box's maxHeight, so a rotation or
        // resize hands it the new height.
        StateDetailScreen(
            uiState = uiState.value,
            isMapScreen = uiEvent.value is ShopUiEvent.GeoPosition,
            screen = Screen.SHOP,
            orientationChecker = shopScreenLambda,
            retry = shopScreenRetryLambda(viewModel),
            content = ShopScreenColumnContent(
                scrollState,
                viewModel,
                scope.maxHeight,
                pagerState,
                analytics,
                currencyFormatter,
                configurator,
                imagesState,
                showImagesDialogState,
                shopState,
                this.scope,
                shopRewardsUiEventsState
            ),
        )
        // Modifier.align needs a BoxScope receiver, and with(scope) supplies it. The refreshing
        // value comes from refreshingState, not from pullRefreshState, so the spinner stays
        // visible until that flag is cleared.
        PullRefreshIndicator(
            refreshing = refreshingState.value,
            state = pullRefreshState,
            modifier = with(scope) { Modifier.align(alignment = Alignment.TopCenter) },
        )
    }
}
