/*
 * Shows a shop's regular rewards as a pull-to-refresh, scrollable list, with one row per reward
 * entry. ShopRewardRegular reads two LiveData streams from ShopFragmentVM: uiState drives
 * StateDetailScreen, and shopRewardRegular supplies the rows. Each row is drawn by
 * ShopRewardRegularItem using the view model's currency formatter. Pulling down calls
 * viewModel.onRefresh and the error action calls viewModel.onRetry, so reloading is left to the
 * view model.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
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
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.headerTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.shop.ShopFragmentVM
import ua.com.wl.utils.CurrencyFormatter

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShopRewardRegular(
    viewModel: ShopFragmentVM
) {

    // observeAsState turns the LiveData into Compose State, so a new emission recomposes this
    // screen; both values are null until the LiveData first holds a value.
    val uiState by viewModel.uiState.observeAsState()
    val shopRewardRegular by viewModel.shopRewardRegular.observeAsState()

    val currencyFormatter = viewModel.currencyFormatter

    // rememberSaveable keeps this flag across configuration changes; the same value feeds both the
    // pull-refresh state and the indicator, so they stay in step.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            viewModel.onRefresh()
        }
    )

    // The Box layers the content and the indicator. pullRefresh sits on the outer Box so it
    // receives the nested-scroll pull from the scrolling Column inside.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        // uiState and a retry lambda go to StateDetailScreen, and the reward list is passed as its
        // content slot.
        StateDetailScreen(
            state = uiState,
            actionError = {
                viewModel.onRetry()
            })
        {
            // verticalScroll comes last in the chain, so the padding and background stay outside
            // the scrolled area. This scrollable Column is also what sends pull gestures up to the
            // Box's pullRefresh.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .background(
                        color = colorResource(R.color.color_modal_primary),
                        shape = RectangleShape
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.ESTABLISHMENT_REWARD_BUTTON_TITLE),
                    style = textStyle(fontWeight = FontWeight.Bold)
                )
                // The inner block draws the rounded card (10dp corners) that holds the header and
                // the rows.
                Column(
                    modifier = Modifier
                        .padding(top =  16.dp)
                        .fillMaxSize()
                        .background(
                            color = colorResource(R.color.color_thirty),
                            shape = RoundedCornerShape(10.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.ESTABLISHMENT_REWARD_INFO_HEADER),
                        modifier = Modifier
                            .padding(
                                vertical = 8.dp,
                                horizontal = 16.dp
                            )
                            .fillMaxSize(),
                        textAlign = TextAlign.Start,
                        style = headerTextStyle(
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // If the list is still null, only the title and header show. Otherwise rows
                    // appear in list order, one per entry.
                    shopRewardRegular?.forEach {
                        ShopRewardRegularItem(
                            modifier = Modifier.padding(
                                top = 0.dp,
                                bottom = 8.dp,
                                start = 16.dp,
                                end = 16.dp
                            ),
                            it,
                            currencyFormatter
                        )
                    }

                }
            }
        }

        // The indicator is declared after the content, so it draws on top, pinned to the top
        // centre.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )

    }

}

/**
 * Lays out one reward entry as a row, with the amount at the start and the bonuses at the end.
 */
@Composable
fun ShopRewardRegularItem(
    modifier: Modifier,
    it: ShopRewardRegularResponse,
    formatter: CurrencyFormatter
) {

    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The amount string is turned into a Float by parseFloatOrZero and passed with the
        // formatter's currency symbol as the format arguments of currency_month.
        Text(
            text = stringResource(
                id = R.string.currency_month,
                it.amount.parseFloatOrZero(),
                formatter.currencySymbol
            ),
            textAlign = TextAlign.Start,
            style = textStyle()
        )
        // weight(1f) gives this Text the rest of the row's width, and TextAlign.End pushes the
        // bonuses to the right edge. A null bonusesAmount is passed as an empty string.
        Text(
            text =stringResource(
                id = R.string.ESTABLISHMENT_REWARD_BONUSES_AMOUNT,
                it.bonusesAmount.orEmpty()
            ),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = textStyle(
            )
        )
    }

}
