/*
 * Lays out the shop details as one vertically scrolling Column. Its top section holds the image
 * slider, the location block and the tabs block, and is fixed to the height of the enclosing box.
 * Tapping the slider calls shopImagesClick with the shared image list and dialog flag. While that
 * flag is true, an ImagesDialog opens at the pager's current page. The rewards bottom sheet is
 * emitted after the Column, so it is not part of the scrolled content.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.ImagesDialog
import ua.com.wl.presentation.compose.custom_view.imagesSlider
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsModalBottomSheet
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.utils.CurrencyFormatter

/**
 * screenHeight is the maxHeight measured by the enclosing BoxWithConstraints. scrollState is used
 * both here and by shopTabsBlock.
 */
internal class ShopScreenColumnContent(
    private val scrollState: ScrollState,
    private val viewModel: ShopFragmentVM,
    private val screenHeight: Dp,
    private val pagerState: PagerState,
    private val analytics: Analytics,
    private val currencyFormatter: CurrencyFormatter,
    private val configurator: Configurator,
    private val imagesState: MutableState<List<String>>,
    private val showImagesDialogState: MutableState<Boolean>,
    private val shopState: State<Shop>,
    private val scope: CoroutineScope,
    private val shopRewardsUiEventsState: State<ShopRewardsUiEvents>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // verticalScroll gives its children unbounded height. Because of that, fillMaxSize sizes
        // only this Column's own viewport, not its children.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A fixed height gives the top section a bounded height inside the scroll. For
            // example, with a box maxHeight of 640.dp, this section is 640.dp tall, and anything
            // below it is reached by scrolling.
            Column(
                modifier = Modifier.height(screenHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With aspectRatio 1.5, the height is the width divided by 1.5. For example,
                // 360.dp of width after padding gives a 240.dp tall slider.
                imagesSlider(
                    modifier = Modifier
                        .padding(all = 16.dp)
                        .fillMaxWidth()
                        .aspectRatio(ratio = 1.5f)
                        // Click handling without a ripple indication
                        .composed {
                            // composed is needed so that remember can be called while the modifier
                            // is being built. It keeps one interaction source per modifier
                            // instance across recompositions.
                            then(
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = true,
                                    onClick = { shopImagesClick(analytics, imagesState, showImagesDialogState) }
                                )
                            )
                        },
                    sliderModifier = Modifier
                        .fillMaxSize()
                        .clip(shape = RoundedCornerShape(percent = 10)),
                    indicatorModifier = Modifier
                        .fillMaxSize()
                        .clip(shape = RoundedCornerShape(percent = 10)),
                    pagerState = pagerState,
                    islightTheme = true,
                    imageUrls = imagesState.value
                )
                // shopState.value is read during composition, so a new Shop value recomposes both
                // blocks.
                shopLocationBlock(Modifier.padding(horizontal = 16.dp), shopState.value, analytics)
                // viewModel.tabIndex is passed as a value read here, not as a State object.
                shopTabsBlock(
                    analytics,
                    shopState.value,
                    currencyFormatter,
                    configurator,
                    scrollState,
                    viewModel.tabIndex
                )
            }
            // The dialog's visibility depends only on this flag, which the slider's click handler
            // and the dialog's dismiss callback both receive.
            if (showImagesDialogState.value) {
                // The dialog receives pagerState.currentPage when it is composed. Its dismiss
                // callback gets the coroutine scope and the pager state as well.
                ImagesDialog(
                    imagesState.value,
                    pagerState.currentPage,
                    imagesDialogDismiss(scope, pagerState, showImagesDialogState)
                )
            }
        }
        // Composed on every recomposition, outside the scrolling Column. Whether the sheet shows
        // is left to ShopRewardsModalBottomSheet, based on the current rewards event.
        ShopRewardsModalBottomSheet(
            uiEvents = shopRewardsUiEventsState.value,
            viewModel = viewModel,
            dismiss = shopRewardsDismiss(viewModel)
        )
    }
}
