/*
 * Renders the shop list as a Compose screen driven by two LiveData values from
 * EstablishmentsFragmentVM: the displayed shops and the view state. A when block picks one body:
 * the shimmer while loading, an error screen on failure, the list with a floating filter button on
 * success or whenever shops are already held, and otherwise a no-connection view if connected is
 * false. Pull-to-refresh and error retry both ask for a reload the same way, by writing
 * UiEvent.LOAD into viewModel.uiEvent.
 */
package ua.com.wl.presentation.screens.establishments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.NoInternetConnection
import ua.com.wl.presentation.compose.common_view.ShopInfo
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.ErrorStateDetailScreen
import ua.com.wl.presentation.compose.utils.fallbackPainter
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.map_screen_utils.filterButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShopsScreen(
    viewModel: EstablishmentsFragmentVM,
    controller: NavController?,
    connected: Boolean?
) {

    val shopList by viewModel.displayedShopList.observeAsState()
    val uiState by viewModel.establishmentsViewState.observeAsState()
    var isRefreshing by rememberSaveable { mutableStateOf(false) }
    // The refresh callback loads nothing itself; it posts UiEvent.LOAD, and the resulting
    // isLoading state is what swaps the list for the shimmer.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, {
        isRefreshing = true
        viewModel.uiEvent.value = UiEvent.LOAD
        isRefreshing = false
    })
    // One placeholder painter is resolved per composition and shared by every card.
    val painter: Painter = painterResource(R.drawable.pic_no_image).fallbackPainter()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Branch order sets priority: loading beats failure, and both beat a populated list, so
        // held shops hide behind the shimmer during a reload. Example: uiState null, shopList
        // empty and connected true match no branch, leaving only the refresh indicator.
        when {
            uiState?.isLoading == true -> ShopsScreenShimmer()
            uiState?.isFailure == true -> ErrorStateDetailScreen(
                state = uiState,
                action = {
                    viewModel.uiEvent.value = UiEvent.LOAD
                }
            )

            ((uiState != null && uiState!!.isSuccess) || shopList?.isNotEmpty() == true) -> {
                // verticalScroll composes every card at once rather than lazily; with a success
                // state but a null list, only the spacer and filter button appear.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    shopList?.forEach { infoShop ->
                        ShopInfo(
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                .clickable { controller?.navigate(EstablishmentsFragmentDirections.Shop(infoShop.id)) },
                            shop = infoShop, placeholder = painter
                        )
                    }
                    // The 60dp gap lets the last card scroll clear of the filter button overlaid
                    // on the bottom-end corner.
                    Spacer(modifier = Modifier.height(60.dp))
                }
                filterButton(modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
                    .clickable {
                        // -1L is passed when no city is selected.
                        controller?.navigate(EstablishmentsFragmentDirections.Filter(viewModel.selectedCity.value ?: -1L))
                    })
            }

            // A null connected value falls through here and shows nothing.
            connected == false -> NoInternetConnection()
        }
        // Drawn after the when block, so it sits above whichever body was chosen.
        PullRefreshIndicator(
            isRefreshing, pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
