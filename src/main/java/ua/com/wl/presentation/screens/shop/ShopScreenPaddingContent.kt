/*
 * Turns the padding handed to the shop screen's content slot into a full-size BoxWithConstraints
 * with pull-to-refresh. All of its state and dependencies are forwarded unchanged to
 * ShopScreenBoxContent, which does the actual drawing.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.utils.CurrencyFormatter

/**
 * The constructor parameters match ShopScreenBoxContent's one for one and are passed in the same
 * order. Adding a dependency therefore means changing both classes.
 */
internal class ShopScreenPaddingContent(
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
) : @Composable (PaddingValues) -> Unit {
    /**
     * padding is the inset this content must keep clear of.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The padding is applied before pullRefresh, so the pull gesture is detected only inside
        // the padded area. The nested scroll from the child verticalScroll reaches pullRefresh
        // through this box. A new ShopScreenBoxContent instance is created on each recomposition.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = padding)
                .pullRefresh(state = pullRefreshState),
            content = ShopScreenBoxContent(
                pullRefreshState,
                uiState,
                uiEvent,
                viewModel,
                scrollState,
                pagerState,
                analytics,
                currencyFormatter,
                configurator,
                imagesState,
                showImagesDialogState,
                shopState,
                scope,
                shopRewardsUiEventsState,
                refreshingState
            )
        )
    }
}
