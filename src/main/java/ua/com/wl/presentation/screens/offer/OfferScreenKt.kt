package ua.com.wl.presentation.screens.offer

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

private class OfferScreenToolbar(private val navController: NavController?) {

    @Composable
    operator fun invoke() {
        toolbar(R.string.OFFER_DETAIL_TITLE, {
            // With no NavController the back action does nothing.
            navController?.navigateUp()
        })
    }
}

private class OfferScreenContent(
     private val viewModel: OfferFragmentVM,
     private val isCartActive: Boolean,
     private val currencyFormatter: CurrencyFormatter,
     private val navController: NavController?,
     private val offer: State<Offer?>,
     private val cart: State<Cart?>,
     private val shop: State<Shop?>,
     private val rank: State<Rank?>,
     private val checkShopWorkSchedule: () -> Unit,
     private val context: Context,
     private val isLogWithoutRegistration: State<Boolean?>,
     private val businessInfo: State<BusinessInfoPrefs?>,
     private val pullRefreshState: PullRefreshState,
     private val uiState: State<UiState<Unit>>,
     private val refreshing: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // pullRefresh sits on the outer Box, so the pull gesture works over loading and error
        // states too.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // Retry re-sends LOAD through uiEvent; banner clicks are ignored here.
            StateDetailScreen(
                state = uiState.value,
                screen = Screen.OFFER,
                onAdsBannerClick = { _, _ -> },
                onRetry = {
                    viewModel.uiEvent.value = UiEvent.LOAD
                }
            ) {
                offerBlock(
                    offer = offer.value,
                    cart = cart.value,
                    shop = shop.value,
                    rank = rank.value,
                    isCartActive = isCartActive,
                    configurator = viewModel.configurator,
                    currencyFormatter = currencyFormatter,
                    navController = navController,
                    onBuyClick = {
                        // Guests are asked to sign in instead
                        if (isLogWithoutRegistration.value == false) {
                            // A null businessInfo skips the schedule check. The check returns
                            // nothing, so the counter below is raised whatever it finds.
                            if (businessInfo.value?.isShopWorkScheduleCheckEnabled() == true) {
                                checkShopWorkSchedule()
                            }
                            // Each buy tap adds one pre-order unit; removal lowers it through
                            // decOfferPreOrderCounter.
                            viewModel.incOfferPreOrderCounter()
                        } else {
                            // A null login flag also lands here, because only an explicit false
                            // counts as a registered user.
                            context.showLoginWithoutRegistrationDialog {
                                // Confirming the dialog signs the guest out so they can sign in.
                                viewModel.signOut()
                            }
                        }
                    },
                    onRemoveFromCartClick = {
                        viewModel.decOfferPreOrderCounter()
                    },
                    onBuyByCrystalsClick = {
                        if (isLogWithoutRegistration.value == false) {
                            // Crystal purchases are gated like buying: null or true shows the
                            // sign-in dialog instead.
                            viewModel.uiEvent.value = OfferUiEvent.CollectBonuses
                        } else {
                            context.showLoginWithoutRegistrationDialog {
                                viewModel.signOut()
                            }
                        }
                    }
                )
            }
            // Declared after the content so the Box draws it on top. It follows the separate
            // refreshing flag, not uiState.
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
