/*
 * Renders a pull-to-refresh screen that lists a shop's cashback tiers from ShopFragmentVM.
 * ShopRewardReceipt observes two LiveData streams of the view model: the screen state and the list
 * of receipt entries. It hands the state to StateDetailScreen, which receives the column layout as
 * its content and routes its error action to retry(). Each list entry is drawn by
 * ShopRewardsReceiptItem using the view model's currency formatter, which turns the entry's amount
 * bounds into text for a conditions string. A pull gesture calls refresh() on the view model.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.dlp.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.shop.ShopFragmentVM
import ua.com.wl.utils.CurrencyFormatter

/**
 * The opt-in is needed because the pull-refresh API of the material library is marked
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShopRewardReceipt(viewModel: ShopFragmentVM) {
    // state is kept as a State holder and read through .value when passed on, while receiptInfo is
    // delegated; both are null until their LiveData emits.
    val state = viewModel.uiState.observeAsState()
    val receiptInfo by viewModel.shopRewardsReceipt.observeAsState()

    // rememberSaveable keeps the flag across configuration changes. onRefresh sets it to true,
    // calls refresh(), and sets it back to false as soon as refresh() returns, so the indicator
    // tracks only the length of that call.
    var isRefreshing by rememberSaveable { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            viewModel.refresh()
            isRefreshing = false
        }
    )
    val currencyFormatter = viewModel.currencyFormatter

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(state = pullRefreshState)
            .navigationBarsPadding(), contentAlignment = Alignment.TopStart
    ) {
        // The scrolling column below is passed as the content slot, and retry() on the view model
        // is the handler for the error action.
        StateDetailScreen(
            state = state.value,
            actionError = { viewModel.retry() },
            content = {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize()
                        .background(colorResource(id = R.color.color_modal_primary), RectangleShape)
                        .verticalScroll(rememberScrollState())
                ) {
                    Text(
                        text = stringResource(id = R.string.ESTABLISHMENT_CASHBACK_BUTTON_TITLE),
                        style = bodyTextStyle(FontWeight.Bold)
                    )
                    Column(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxSize()
                            .background(colorResource(id = R.color.color_thirty), RoundedCornerShape(10))
                    ) {
                        Text(
                            text = stringResource(id = R.string.ESTABLISHMENT_CASHBACK_INFO_HEADER),
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .fillMaxSize(),
                            style = titleTextStyle(FontWeight.Bold),
                            textAlign = TextAlign.Start
                        )
                        // While receiptInfo is null, or when the list is empty, only the header
                        // text is shown inside the rounded box.
                        receiptInfo?.forEach { item ->
                            ShopRewardsReceiptItem(
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                                receiptInfo = item,
                                currencyFormatter = currencyFormatter
                            )
                        }
                    }
                }
            }
        )
        // Drawn after StateDetailScreen within the same Box, so it sits on top of the content,
        // centred at the top edge.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
fun ShopRewardsReceiptItem(
    modifier: Modifier,
    receiptInfo: ShopRewardReceiptResponse,
    currencyFormatter: CurrencyFormatter
) {
    // amountFrom and amountTo arrive as strings, are parsed to Float, widened to Double and
    // formatted by the currency formatter. The second value, held in endDate, is the formatted
    // amountTo bound.
    val totalAmount = currencyFormatter.formatAmount(receiptInfo.amountFrom.parseFloatOrZero().toDouble())
    val endDate = currencyFormatter.formatAmount(receiptInfo.amountTo.parseFloatOrZero().toDouble())
    Row(
        modifier = modifier.fillMaxSize(), verticalAlignment = Alignment.Top
    ) {
        // The label joins the CASH_BACK string, a space, the raw percent value and a percent sign.
        // For example, a percent of 5 yields the label followed by " 5%".
        Text(
            text = stringResource(id = R.string.CASH_BACK) + " " + receiptInfo.percent + "%",
            style = bodyTextStyle(),
            textAlign = TextAlign.Start
        )

        // weight(1f) gives this text the rest of the row after the label, and it is aligned to the
        // end. totalAmount and endDate fill the two format arguments of
        // ESTABLISHMENT_CASHBACK_CONDITIONS in that order.
        Text(
            text = stringResource(id = R.string.ESTABLISHMENT_CASHBACK_CONDITIONS,
                totalAmount,
                endDate
            ),
            modifier = Modifier.weight(1f),
            style = bodyTextStyle(),
            textAlign = TextAlign.End,
        )
    }
}
