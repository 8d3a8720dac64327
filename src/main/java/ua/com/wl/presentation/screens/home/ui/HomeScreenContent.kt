/*
 * Builds the home screen as a fixed sequence of sections: news, novelty offers, three promotion
 * lists and coupons. Each section gets its own paging data plus click actions built from the
 * shared nullable NavController. Several actions also read the selected-shop State, and the
 * configurator feeds the coupon locale flag and the show-all actions of the cash-back and discount
 * sections. The composable invoke must run inside composition, and the sections appear in the
 * order they are called.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.home.ui.novelties.OffersNoveltiesRecyclerViewBlock
import ua.com.wl.utils.CurrencyFormatter

/**
 * Holds every dependency up front so the composable invoke needs no parameters. Callers construct
 * it once and call it like a function. A null navController is passed unchanged into every click
 * action.
 */
internal class HomeScreenContent(
    private val newsPagingData: LazyPagingItems<BaseArticleResponse>,
    private val noveltiesAdapter: HomeOffersNoveltiesAdapter,
    private val promotionsPagingData: LazyPagingItems<PromotionResponse>,
    private val cashBackPromosPagingData: LazyPagingItems<PromotionResponse>,
    private val discountPromosPagingData: LazyPagingItems<PromotionResponse>,
    private val configurator: Configurator,
    private val couponsPagingData: LazyPagingItems<CouponResponse>,
    private val currencyFormatter: CurrencyFormatter,
    private val navController: NavController?,
    private val shop: State<Shop?>,
    private val viewModel: HomeFragmentVM,
) {

    @Composable
    operator fun invoke() {
        // The news block is always emitted, even when its paging data has no items yet, unlike the
        // novelties block below.
        NewsFeedBlock(
            pagingData = newsPagingData,
            navigateToDetail = ArticleClickAction(navController),
            showAll = NewsFeedClickAction(navController, shop)
        )

        // The adapter's item count is read when this composes, so with 0 items the
        // RecyclerView-backed novelties section is left out entirely.
        if (noveltiesAdapter.itemCount > 0) {
            OffersNoveltiesRecyclerViewBlock(
                noveltiesAdapter = noveltiesAdapter,
                showAll = NoveltyOffersClickAction(navController)
            )
        }

        // A tapped promotion opens with the selected shop's id (0 without a shop); "show all"
        // opens the list the template calls for.
        PromotionsBlock(
            R.string.PROMO,
            promotionsPagingData,
            PromotionTileClickAction(navController, shop),
            AllPromotionsClickAction(navController, viewModel)
        )

        // The cash-back tiles use the banner click action, while the discount tiles below use the
        // plain promotion action. Both of their show-all actions also take the configurator and
        // viewModel.
        PromotionsBlock(
            R.string.CASHBACK_PROMOTIONS, cashBackPromosPagingData,
            PromotionBannerClickAction(navController, shop),
            ConfiguredPromotionsClickAction(navController, configurator, viewModel)
        )

        PromotionsBlock(
            R.string.DISCOUNT_PROMOTIONS, discountPromosPagingData,
            PromotionClickAction(navController, shop),
            ConfiguredDiscountsClickAction(navController, configurator, viewModel)
        )
        // The coupons block gets its locale flag straight from configurator.isUseRuLocale(),
        // alongside the formatter for amounts.
        CouponsBlock(
            useProhibitedLocale = configurator.isUseRuLocale(),
            pagingData = couponsPagingData,
            currencyFormatter = currencyFormatter,
            navigateToDetail = CouponClickAction(navController),
            showAll = CouponsListClickAction(navController)
        )
    }
}
