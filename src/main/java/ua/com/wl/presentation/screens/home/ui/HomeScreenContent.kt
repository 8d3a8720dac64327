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
 * Composes the home sections in a fixed order: news, novelties, promotions, cashback and discount
 * promotions, then coupons. The shop is held as State so that click handlers read the shop current
 * at click time, not the one at construction.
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
        // Partner articles reuse the article screen. The external URL goes through the same id
        // argument that internal articles fill with their own id.
        NewsFeedBlock(
            newsPagingData = newsPagingData,
            onArticleClick = { article ->
                navController.nextFragment(
                    fragmentName = Fragments.NEWS_ARTICLE_FRAGMENT,
                    id = article.id
                )
            },
            onFromPartnerClick = { externalUrl ->
                navController.nextFragment(
                    fragmentName = Fragments.NEWS_ARTICLE_FRAGMENT,
                    id = externalUrl
                )
            }
        )

        // The novelties section is left out entirely while its adapter holds no items.
        if (noveltiesAdapter.itemCount > 0) {
            OffersNoveltiesRecyclerViewBlock(
                adapter = noveltiesAdapter,
                onViewAllClick = {
                    navController.nextFragment(Fragments.NOVELTIES_LIST_FRAGMENT)
                }
            )
        }

        // At click time, each promotion block compares the clicked promo's shop with the selected
        // shop, so navigateToPromo learns whether the promo belongs to the current shop. The
        // trailing lambda passes the block's update callback to the view model.
        PromotionsBlock(
            R.string.PROMO,
            promotionsPagingData,
            { shopId: String, promoId: String, promoCode: String?, baseReferralProgramSubscription: Boolean ->
                DlpJetpackUtils.navigateToPromo(
                    navController = navController,
                    shopId = shopId,
                    promoId = promoId,
                    promoCode = promoCode,
                    shopIsCurrent = shop.value.id == shopId,
                    baseReferralProgramSubscription = baseReferralProgramSubscription
                )
            }
        ) { updatePromotionCallback ->
            viewModel.subscribeOnCallback(updatePromotionCallback)
        }

        // Same click and update handling as above; only the title and paging source differ.
        PromotionsBlock(
            R.string.CASHBACK_PROMOTIONS, cashBackPromosPagingData,
            { shopId: String, promoId: String, promoCode: String?, baseReferralProgramSubscription: Boolean ->
                DlpJetpackUtils.navigateToPromo(
                    navController = navController,
                    shopId = shopId,
                    promoId = promoId,
                    promoCode = promoCode,
                    shopIsCurrent = shop.value.id == shopId,
                    baseReferralProgramSubscription = baseReferralProgramSubscription
                )
            }
        ) { updatePromotionCallback ->
            viewModel.subscribeOnCallback(updatePromotionCallback)
        }

        PromotionsBlock(
            R.string.DISCOUNT_PROMOTIONS, discountPromosPagingData,
            { shopId: String, promoId: String, promoCode: String?, baseReferralProgramSubscription: Boolean ->
                DlpJetpackUtils.navigateToPromo(
                    navController = navController,
                    shopId = shopId,
                    promoId = promoId,
                    promoCode = promoCode,
                    shopIsCurrent = shop.value.id == shopId,
                    baseReferralProgramSubscription = baseReferralProgramSubscription
                )
            }
        ) { updatePromotionCallback ->
            viewModel.subscribeOnCallback(updatePromotionCallback)
        }
        // The locale flag is read from the configurator on every recomposition.
        CouponsBlock(
            isUseRuLocale = configurator.isUseRuLocale(),
            couponsPagingData = couponsPagingData,
            currencyFormatter = currencyFormatter,
            onViewAllClick = {
                navController.nextFragment(Fragments.COUPONS_FRAGMENT)
            },
            onCouponClick = { shopId, couponId ->
                DlpJetpackUtils.navigateToCoupon(
                    navController = navController,
                    shopId = shopId,
                    couponId = couponId
                )
            }
        )
    }
}
