/*
 * Composes the body of the rubrics screen inside a MotionLayout: a shop header, an info block with
 * shop, delivery and takeout actions, and a content area placed by layout ids. All data arrives as
 * Compose State holders created elsewhere, so reading .value here subscribes this composition to
 * their changes. Clicks go through small action objects that receive the same MutableState flags,
 * navController and view-model. For example, the delivery action gets isDeliveryModalBottomSheet,
 * and RubricsDeliveryModalDismissAction resets that same flag. One PagerState, rubricsPager, is
 * shared by the info block, the tab row and the pager, which keeps the selected tab and the
 * visible page on the same index.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.common_view.ShopBlock
import ua.com.wl.presentation.compose.custom_view.ScrollableTabLayout
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter

/**
 * Every dependency is a constructor field, so invoke needs only the MotionLayoutScope. The object
 * keeps no state of its own beyond these references.
 */
@Suppress("LongMethod")
internal class RubricsScreenMotionContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val rubricsPager: PagerState,
    private val navController: NavController?,
    private val chain: State<Chain?>,
    private val shop: State<Shop?>,
    private val rubrics: State<List<OffersRubricResponse>>,
    private val isImagesVisible: State<Boolean>,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: RubricsFragmentVM,
    private val isDeliveryModalBottomSheet: MutableState<Boolean>,
    private val isTakeoutModalBottomSheet: MutableState<Boolean>,
    private val uiState: State<UiState>,
    private val coroutineScope: CoroutineScope,
    private val currencyFormatter: CurrencyFormatter,
    private val configurator: Configurator,
    private val isVisible: MutableState<Boolean>,
    private val transitionCartState: MutableState<Boolean>,
    private val isCartActive: State<Boolean>,
    private val rank: State<Rank>,
    private val lastScrollTime: MutableLongState,
    private val businessInfo: State<BusinessInfoPrefs>,
    private val cartStatus: State<CartStatus?>,
) {
    /**
     * Marked operator so an instance can be called directly as content(scope) from the
     * MotionLayout content slot.
     */
    @Composable
    operator fun invoke(scope: MotionLayoutScope) {
        // Writes contentTracker on each composition of this content so readers of that state can
        // react to content recompositions. Writing Unit over Unit only counts as a change if the
        // state's policy does not treat equal values as unchanged.
        contentTracker.value = Unit
        // Only upgrades Unknown to Content and leaves any other value in place, so a source
        // already recorded elsewhere is not overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Tapping the header, which has no ripple, opens shop selection. A null chain or shop
        // passes null name and address fields to ShopBlock.
        ShopBlock(
            modifier = Modifier
                .layoutId(layoutId = R.id.shop_block)
                .noRippleClickable(onClick = SelectShopClickAction(navController)),
            shopName = chain.value?.b,
            shopAddress = shop.value?.b,
            shopType = shop.value?.d,
        )
        // selectedPosition reads rubricsPager.currentPage, so swiping the pager recomposes the
        // info block with the new index. The action objects are built anew on each recomposition.
        RubricsInfoBlock(
            modifier = Modifier.layoutId(layoutId = R.id.info_block),
            rubrics = rubrics.value,
            selectedPosition = rubricsPager.currentPage,
            isImagesVisible = isImagesVisible.value,
            shop = shop.value,
            onShopChangeClick = RubricsInfoShopAction(shop, navController, isLogWithoutRegistration, context, viewModel),
            onRequestDeliveryClick =
            RubricsInfoDeliveryAction(
                isDeliveryModalBottomSheet,
                isLogWithoutRegistration,
                context,
                viewModel,
            ),
            onRequestTakeoutClick =
            RubricsInfoTakeoutAction(
                isTakeoutModalBottomSheet,
                isLogWithoutRegistration,
                context,
                viewModel,
            ),
        )

        Column(
            modifier = Modifier.layoutId(layoutId = R.id.content),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rubrics are shown only once a shop is chosen. Without one, the whole column is
            // replaced by the shop-selection prompt.
            if (shop.value != null) {
                // uiState decides whether StateDetailScreen shows mainContent or its own state
                // view. Retry is forwarded to the view-model through RubricsRetryAction.
                StateDetailScreen(
                    state = uiState.value,
                    onLoadEntryAnimation = {
                    },
                    onRetryClicked = RubricsRetryAction(viewModel),
                    mainContent = {
                        if (rubrics.value.isEmpty()) {
                            // An empty rubric list shows the placeholder instead of tabs, and
                            // weight(1f) gives it the free space of the enclosing column.
                            NotFoundRubrics(modifier = Modifier.weight(weight = 1f))
                        } else {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Titles are mapped in list order, so tab i corresponds to
                                // rubrics[i] and to pager page i. The click action is handed the
                                // shared pager and coroutine scope.
                                ScrollableTabLayout(
                                    modifier =
                                    Modifier
                                        .padding(start = 16.dp)
                                        .fillMaxWidth(),
                                    selectedTabPosition = rubricsPager.currentPage,
                                    itemsTitles = rubrics.value.map { it.c() },
                                    onTabClick = RubricsTabClickAction(coroutineScope, rubricsPager),
                                )

                                // The Box lets the cart button be drawn on top of the pager,
                                // anchored to the bottom-end corner.
                                Box(modifier = Modifier.fillMaxSize()) {
                                    // Page count and current page come from rubricsPager. Each
                                    // page is drawn by RubricsPage with the whole rubrics state
                                    // plus the shared visibility, cart-transition, scroll-time and
                                    // scope holders.
                                    HorizontalPager(
                                        state = rubricsPager,
                                        modifier =
                                        Modifier
                                            .fillMaxSize()
                                            .padding(top = 16.dp),
                                        pageContent = {
                                            RubricsPage(
                                                currencyFormatter = currencyFormatter,
                                                configurator = configurator,
                                                navController = navController,
                                                isVisible = isVisible,
                                                transitionCartState = transitionCartState,
                                                rubrics = rubrics,
                                                viewModel = viewModel,
                                                shop = shop,
                                                isCartActive = isCartActive,
                                                rank = rank,
                                                lastScrollTime = lastScrollTime,
                                                coroutineScope = coroutineScope,
                                                context = context,
                                                businessInfo = businessInfo,
                                                isLogWithoutRegistration = isLogWithoutRegistration,
                                            )
                                        },
                                    )

                                    // The button appears only when both conditions hold. If a cart
                                    // status exists but isCartActive is false, nothing is drawn.
                                    cartStatus.value?.let {
                                        if (isCartActive.value) {
                                            // transitionCartState is also handed to RubricsPage,
                                            // so page content and this button share one transition
                                            // flag.
                                            CartButton(
                                                modifier = Modifier.align(Alignment.BottomEnd),
                                                transitionState = transitionCartState.value,
                                                currencyFormatter = currencyFormatter,
                                                cartStatus = it,
                                                onCartClick = RubricsCartClickAction(navController),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    },
                )
            } else {
                // The trailing lambda runs the same global shop-selection navigation as the header
                // click. A null navController makes it a no-op.
                NoSelectedShop(modifier = Modifier.fillMaxSize()) {
                    navController?.navigate(R.id.action_global_select_shop)
                }
            }
        }
    }
}
