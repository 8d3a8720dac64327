/*
 * Builds the home screen as one scrolling column inside a pull-to-refresh box. From top to bottom
 * it shows the user and rank block, the shop block, an optional QR block and stories, then the
 * booking, social projects and info blocks when online, then the paging-driven sections and bottom
 * spacing. Shop, profile, rank and the other data come in as Compose State holders and are read
 * through value during composition, so changes to them recompose the screen. Configurator flags
 * switch blocks on and off. Every navigation goes through the nullable NavController, so taps do
 * nothing when it is null.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.paging.CombinedLoadStates
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.common_view.ShopBlock
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectsBlock
import ua.com.wl.presentation.screens.stories.Stories
import ua.com.wl.utils.CurrencyFormatter

/**
 * Passes most parameters straight through to child blocks. The parameters job, lifecycleScope and
 * viewModel are used only by the booking handler and the paging content.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun HomeScreenContent(
    padding: PaddingValues,
    pullRefreshState: PullRefreshState,
    configurator: Configurator,
    viewModel: HomeFragmentVM,
    isLogWithoutRegistration: Boolean,
    currencyFormatter: CurrencyFormatter,
    navigable: Navigable?,
    isNoInternetConnection: MutableState<Boolean>,
    newsPagingData: LazyPagingItems<BaseArticleResponse>,
    noveltiesAdapter: HomeOffersNoveltiesAdapter,
    promotionsPagingData: LazyPagingItems<PromotionResponse>,
    cashBackPromosPagingData: LazyPagingItems<PromotionResponse>,
    discountPromosPagingData: LazyPagingItems<PromotionResponse>,
    couponsPagingData: LazyPagingItems<CouponResponse>,
    isCartActive: LiveData<Boolean>?,
    profile: State<Profile?>,
    rank: State<Rank?>,
    navController: NavController?,
    showLoginWithoutRegistrationDialog: () -> Unit,
    chain: State<Chain?>,
    shop: State<Shop?>,
    businessInfo: State<BusinessInfoPrefs?>,
    stories: State<List<Story>?>,
    job: Ref.ObjectRef<Job?>,
    lifecycleScope: CoroutineScope,
    socialProjectsCount: State<SocialProjectCount?>,
    noveltiesState: State<CombinedLoadStates?>,
    refreshing: MutableState<Boolean>
) {
    // Padding is applied before pullRefresh, so the pull gesture covers only the padded area. The
    // refresh indicator is a sibling of the Column, so it stays fixed while the content scrolls.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .pullRefresh(pullRefreshState)
    ) {
        // All the blocks scroll together as one column. rememberScrollState keeps the scroll
        // position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bumbl flag defaults to true when the configurator has no value for it.
            UserBlock(
                isLogWithoutRegistration,
                configurator.getBoolean("DLP_SHOW_BUMBL", true),
                profile.value,
                viewModel.appPreferences,
                currencyFormatter,
                rank.value,
                NavigateToRanks(navController),
                // Guest sessions get the login dialog instead of the transactions history. The
                // same rule guards both booking actions below.
                NavigateToTransactionsHistory(isLogWithoutRegistration, navController, showLoginWithoutRegistrationDialog)
            )

            // The whole block opens the shop list without a ripple. Chain and shop values may be
            // null before they load, and the block receives them as null.
            ShopBlock(
                Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .noRippleClickable { navController?.navigate(R.id.global_to_shops) },
                chain.value?.name,
                shop.value?.name,
                shop.value?.address,
                false
            )

            // The QR block is off unless the configurator enables it. The barcode format comes
            // from the business info and may be null.
            if (configurator.getBoolean("DLP_IS_QR_BLOCK_ALLOWED", false)) {
                QrBlock(
                    configurator.getBarcodeFormat(businessInfo.value?.barcodeFormat),
                    profile.value,
                    navigable
                )
            }

            // Stories are shown only when at least one of them is active
            if (stories.value?.any { it.isActive() } == true) {
                // The non-null assertion depends on the check above, which passes only for a
                // non-null list with at least one active story.
                Stories(
                    stories.value!!,
                    configurator.getBarcodeFormat(businessInfo.value?.barcodeFormat),
                    NavigateToStory(navController)
                )
            }

            // The booking, social projects and info blocks are hidden while isNoInternetConnection
            // is true and come back on recomposition when it turns false.
            if (!isNoInternetConnection.value) {
                BookingBlock(
                    shop.value,
                    rank.value,
                    configurator,
                    // A picked time is saved to the shop's booking params, then the booking opens;
                    // guests get the login dialog.
                    BookingParamsHandler(
                        isLogWithoutRegistration, job, lifecycleScope,
                        showLoginWithoutRegistrationDialog, viewModel, navController
                    ),
                    {
                        // This is the bookings list action.
                        if (isLogWithoutRegistration) {
                            showLoginWithoutRegistrationDialog()
                        } else {
                            navController?.navigate(R.id.global_to_bookings)
                        }
                    }
                )
                // A count that has not loaded yet is shown as NoProjects. Whether social projects
                // are enabled is passed as nullable, as read from the business info.
                SocialProjectsBlock(
                    socialProjectsCount.value ?: SocialProjectCount.NoProjects,
                    businessInfo.value?.socialProjectsEnabled
                ) { navController?.navigate(R.id.global_to_social_projects) }
                InfoBlock(configurator, profile.value, navigable)
            }

            // The paging sections get the remaining weight of the column. The trailing lambda is
            // the content the state handler shows for the loaded data.
            HomeScreenHandlePagingDataStates(
                Modifier.weight(1f),
                isLogWithoutRegistration,
                isNoInternetConnection,
                shop.value,
                configurator,
                businessInfo.value,
                socialProjectsCount.value,
                newsPagingData,
                noveltiesAdapter,
                noveltiesState.value,
                promotionsPagingData,
                cashBackPromosPagingData,
                discountPromosPagingData,
                couponsPagingData
            ) {
                // This call has a different parameter list from the enclosing function. It returns
                // a composable lambda, and the trailing () invokes it at once.
                HomeScreenContent(
                    newsPagingData,
                    noveltiesAdapter,
                    promotionsPagingData,
                    cashBackPromosPagingData,
                    discountPromosPagingData,
                    configurator,
                    couponsPagingData,
                    currencyFormatter,
                    navController,
                    shop,
                    viewModel
                )()
            }
            // The space left for the cart depends on isCartActive, which may be null.
            CartSpace(isCartActive)
            // A fixed 72dp gap at the very end keeps the last section above anything overlaying
            // the bottom of the screen.
            Spacer(Modifier.height(72.dp))
        }
        // The indicator is declared after the Column, so it draws on top of the content, aligned
        // to the top center.
        PullRefreshIndicator(
            refreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
