/*
 * Returns the scaffold-content lambda for the pre-order screen: a full-size, padded
 * pull-to-refresh box holding a state-driven detail screen, with the refresh indicator drawn over
 * it. The detail body shows the order and a pay button only once the order state holds a response,
 * and the pay button starts the online payment activity through the supplied result launcher.
 * Every input is a state holder read inside the lambda, so a change to any of them recomposes the
 * affected part.
 */
package ua.com.wl.presentation.screens.pre_order

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ua.com.wl.core.extensions.toJson2
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.web_view.OnlinePaymentWebViewActivity
import ua.com.wl.utils.CurrencyFormatter

/**
 * The opt-in is required because the pull-refresh APIs used here are marked experimental in
 * Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun preOrderScreenContent(
    pullRefreshState: PullRefreshState,
    uiState: State<UiState<Unit>?>,
    viewModel: PreOrderFragmentVM,
    currencyFormatter: CurrencyFormatter,
    navController: NavController?,
    preOrder: State<PreOrderResponse?>,
    displayPayButton: MutableState<Boolean>,
    activity: Activity?,
    resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    preOrderVersion: MutableState<String?>,
    refreshing: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The detail screen receives the current UI state and an error action built from the view
        // model; the trailing lambda is its content.
        StateDetailScreen(
            state = uiState.value,
            actionError = PreOrderScreenKtPreOrderScreen311(viewModel),
        ) {
            // Content is drawn only when an order response is present; this check keeps the !! on
            // the next call from throwing during this composition.
            if (preOrder.value != null) {
                PreOrderContent(
                    response = preOrder.value!!,
                    formatter = currencyFormatter,
                    isDateTimeFull = false,
                    showSpacer = displayPayButton.value,
                    controller = navController
                )
                // One flag drives both PreOrderContent's showSpacer and whether this
                // bottom-aligned button is enabled.
                PayButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    enabled = displayPayButton.value,
                    onClick = {
                        if (activity != null) {
                            // With no activity the click does nothing. For V2 the whole payment
                            // object is serialised with toJson2; for any other or null version
                            // only its payload field is sent.
                            val paymentDto = preOrder.value?.payment
                            // Launching through resultLauncher routes the payment activity's
                            // result back to that launcher's callback; the order id is asserted
                            // non-null at click time.
                            OnlinePaymentWebViewActivity.launch(
                                resultLauncher = resultLauncher,
                                activity = activity,
                                id = preOrder.value?.id!!,
                                payload = if (preOrderVersion.value == PreOrderVersion.V2.version) paymentDto.toJson2() else paymentDto?.payload,
                                preOrderVersion = preOrderVersion.value
                            )
                        }
                    }
                )
            }
        }
        // Declared after the detail screen so it is drawn on top at the top centre, showing while
        // refreshing is true.
        PullRefreshIndicator(
            refreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
