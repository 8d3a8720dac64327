/*
 * Builds the Compose detail page for one offer from an OfferFragmentVM. offerScreen turns the view
 * model's LiveData into Compose State once, then passes those State holders to two small classes
 * whose invoke operators draw the toolbar and the body. Because .value is read inside each invoke,
 * each part recomposes when its value changes. User actions go back to the view model either as
 * direct calls or as a UiEvent written into viewModel.uiEvent, which is how refresh, retry and
 * bonus collection are requested. A user whose login-without-registration flag is not false gets a
 * sign-in dialog instead of the cart or bonus action.
 */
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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

/**
 * Keeps the State rather than its value, so offer.value is read inside invoke and the toolbar
 * recomposes when the offer arrives.
 */
private class OfferScreenToolbar(
    private val navController: NavController?,
    private val offer: State<Offer?>,
    private val onFavouriteClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The back action navigates up; with a null navController it does nothing.
        toolbar(R.string.OFFER_DETAIL_TITLE, {
            navController?.navigateUp()
        }) {
            // The favourite mark, once the offer is loaded.
            offer.value?.let {
                // The icon and its content description both follow isFavourite, so the filled icon
                // pairs with the remove text; the toggle itself is left to the click handler.
                IconButton(onClick = onFavouriteClick) {
                    Icon(
                        painter = painterResource(if (it.isFavourite) R.drawable.ic_favourite_filled else R.drawable.ic_favourite),
                        contentDescription = stringResource(if (it.isFavourite) R.string.REMOVE_FROM_FAVOURITES else R.string.ADD_TO_FAVOURITES)
                    )
                }
            }
        }
    }
}

/** The offer screen: its toolbar with the favourite mark and the offer's card, pulled to refresh. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun offerScreen(viewModel: OfferFragmentVM, navController: NavController?, checkShopWorkSchedule: () -> Unit) {
    val offer = viewModel.offer.observeAsState()
    // The initial Loading(false) gives StateDetailScreen a state before the LiveData emits, so
    // uiState.value is never null.
    val uiState = viewModel.uiState.observeAsState(UiState.Loading(false))
    val refreshing = remember { mutableStateOf(false) }
    // A pull only posts UiEvent.REFRESH to the view model; the indicator's spinning follows the
    // remembered refreshing value, not the event.
    val pullRefreshState = rememberPullRefreshState(refreshing.value, { viewModel.uiEvent.value = UiEvent.REFRESH })
    Scaffold(
        topBar = { OfferScreenToolbar(navController, offer) { viewModel.changeFavourite() }() },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        OfferScreenContent(
            viewModel, viewModel.isCartEnabled, viewModel.currencyFormatter, navController, offer,
            viewModel.cart.observeAsState(), viewModel.shop.observeAsState(), viewModel.rank.observeAsState(),
            checkShopWorkSchedule, LocalContext.current, viewModel.loginWithoutRegistration.observeAsState(),
            viewModel.businessInfo.observeAsState(), pullRefreshState, uiState, refreshing
        )(padding)
    }
}

/**
 * Built anew on each recomposition of the Scaffold content and invoked with the Scaffold's inner
 * padding, so the body sits below the top bar.
 */
@OptIn(ExperimentalMaterialApi::class)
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
        // pullRefresh on the Box lets a drag anywhere in the content drive pullRefreshState; the
        // indicator is the last child, so it draws above the offer.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // The error action posts UiEvent.LOAD, asking the view model to load again rather than
            // refresh.
            StateDetailScreen(
                state = uiState.value,
                screen = Screen.OFFER,
                actionError = {
                    viewModel.uiEvent.value = UiEvent.LOAD
                }
            ) {
                OfferBlock(
                    offer = offer.value,
                    cart = cart.value,
                    shop = shop.value,
                    rank = rank.value,
                    isCartActive = isCartActive,
                    configurator = viewModel.configurator,
                    currencyFormatter = currencyFormatter,
                    navController = navController,
                    incCounter = {
                        // Guests are asked to sign in instead
                        if (isLogWithoutRegistration.value == false) {
                            // The schedule check runs only when business info has loaded and
                            // enables it; a null businessInfo skips it, and the increment below
                            // follows either way.
                            if (businessInfo.value?.isShopWorkScheduleCheckEnabled == true) {
                                checkShopWorkSchedule()
                            }
                            viewModel.incOfferPreOrderCounter()
                        } else {
                            // Also reached while the flag is still null, so a tap before it
                            // arrives shows the dialog; confirming signs out through the view
                            // model.
                            showLoginWithoutRegistrationDialog(context) {
                                viewModel.signOut()
                            }
                        }
                    },
                    decCounter = {
                        viewModel.decOfferPreOrderCounter()
                    },
                    actionBonusesCollect = {
                        if (isLogWithoutRegistration.value == false) {
                            // Collection is requested as an OfferUiEvent through the same uiEvent
                            // channel used for refresh and load, not by a direct call.
                            viewModel.uiEvent.value = OfferUiEvent.CollectBonuses
                        } else {
                            showLoginWithoutRegistrationDialog(context) {
                                viewModel.signOut()
                            }
                        }
                    }
                )
            }
            // Shares pullRefreshState with the Box modifier, so it tracks the drag distance and
            // sits centred at the top.
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
