/*
 * Shows a bordered card with the user's money and bonus balances side by side, with a convert
 * button between them that swaps which balance takes the emphasised left slot. Each slot is a
 * vertical pager with user scrolling turned off: page 1 holds money, page 2 holds bonuses, and the
 * two pagers always sit on opposite pages. Pressing the button flips a saved flag, which writes
 * the choice back to preferences and restarts two effects that animate both pagers to their
 * swapped pages. Balance draws one value with its icon and title, styled larger on the left and
 * muted on the right.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.uployal.brokenbro.R

import kotlinx.coroutines.launch

import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.compose.text_style.largeTextStyle
import ua.com.wl.presentation.compose.text_style.primaryTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatFrenchNumber

@Composable
fun OnYourAccountBlock(
    modifier: Modifier,
    profile: Profile,
    appPreferences: AppPreferences,
    currencyFormatter: CurrencyFormatter
) {
    val coroutineScope = rememberCoroutineScope()
    // A missing money balance falls back to "0.00" and goes through the same two-decimal
    // formatting, so the money page never shows an empty value.
    val moneyBalance = (profile.moneyBalance ?: "0.00").formatFrenchNumber(2)
    val bonusesBalance = profile.bonusesBalance.toString().formatFrenchNumber(null)
    // This is read from preferences only once and held in saveable state. It is never reassigned
    // here, so it decides only the starting pages, while later toggles change isRotated.
    val showBalanceInBonuses by rememberSaveable { mutableStateOf(appPreferences.showBalanceInBonuses) }
    // For example, with the saved flag true the left pager starts on page 2 (bonuses) and the
    // right one on page 1 (money). With the flag false the sides are swapped.
    val startPageLeft = if (showBalanceInBonuses) 2 else 1
    val startPageRight = if (showBalanceInBonuses) 1 else 2
    // Starting equal to the saved flag means the first run of each effect below scrolls to the
    // page the pager already shows, so nothing visibly animates on entry.
    var isRotated by rememberSaveable { mutableStateOf(showBalanceInBonuses) }
    // The four pages include the empty pages 0 and 3, which pad the money and bonus pages on
    // either side.
    val pagerStateLeft =
        rememberPagerState(initialPage = startPageLeft, pageCount = { 4 })
    val pagerStateRight =
        rememberPagerState(initialPage = startPageRight, pageCount = { 4 })

    // Both effects are keyed on isRotated, so each toggle cancels any running scroll and starts a
    // new one. Keeping them as separate effects lets the two pagers animate at the same time
    // instead of one after the other.
    LaunchedEffect(isRotated) {
        pagerStateLeft.animateScrollToPage(if (isRotated) 2 else 1)
    }
    LaunchedEffect(isRotated) {
        pagerStateRight.animateScrollToPage(if (isRotated) 1 else 2)
    }

    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(10.dp)
            )
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = RoundedCornerShape(10.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_thirty),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.USER_CODE_BALANCE_TITLE),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(vertical = 8.dp),
                style = primaryTextStyle()
            )
        }
        // Row height fits one large and one small line of text plus vertical padding
        val density = LocalDensity.current
        // Each line's height is estimated as its font size times 1.1, converted through the
        // current density. At font scale 1 this gives 22dp + 15.4dp + 28dp = 65.4dp for the row.
        val largeFontHeight = with(density) { (20.sp * 1.1).toDp() }
        val smallFontHeight = with(density) { (14.sp * 1.1).toDp() }
        val rowHeight = smallFontHeight + largeFontHeight + 28.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SlotBalance(
                modifier = Modifier.weight(1f),
                pagerState = pagerStateLeft,
                currencyFormatter = currencyFormatter,
                isLeft = true,
                moneyBalance = moneyBalance,
                bonusesBalance = bonusesBalance
            )
            // The click flips isRotated, which recomposes the button and restarts both scroll
            // effects, and then stores the new value so the next composition starts on the same
            // sides.
            ConvertButton(isRotated = isRotated) {
                coroutineScope.launch {
                    isRotated = !isRotated
                    appPreferences.showBalanceInBonuses = isRotated
                }
            }
            SlotBalance(
                modifier = Modifier.weight(1f),
                pagerState = pagerStateRight,
                currencyFormatter = currencyFormatter,
                isLeft = false,
                moneyBalance = moneyBalance,
                bonusesBalance = bonusesBalance
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SlotBalance(
    modifier: Modifier,
    pagerState: PagerState,
    currencyFormatter: CurrencyFormatter,
    isLeft: Boolean,
    moneyBalance: String,
    bonusesBalance: String
) {
    // User scrolling is disabled, so only the animated scrolls from OnYourAccountBlock move the
    // pages. beyondViewportPageCount keeps the off-screen pages composed, so a page is ready when
    // the pager scrolls to it.
    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 4,
        pageSpacing = 16.dp,
        userScrollEnabled = false
    ) { page ->
        when (page) {
            // Pages 0 and 3 are empty boxes, so a scroll between pages 1 and 2 never runs past the
            // last filled page.
            0 -> {
                Box(contentAlignment = Alignment.TopStart) {

                }
            }

            1 -> {
                Balance(
                    isLeft = isLeft,
                    balance = moneyBalance,
                    icon = R.drawable.ic_money,
                    titleText = currencyFormatter.currencySymbol
                )
            }

            2 -> {
                // The bonus title is built from a formatted string resource with an empty
                // argument, while the money title is the formatter's currency symbol.
                Balance(
                    isLeft = isLeft,
                    balance = bonusesBalance,
                    icon = R.drawable.ic_coins,
                    titleText = stringResource(id = R.string.BONUSES, "")
                )
            }

            3 -> {
                Box(contentAlignment = Alignment.TopStart) {

                }
            }

            else -> {}
        }
    }
}

@Composable
private fun Balance(
    isLeft: Boolean,
    balance: String,
    @DrawableRes icon: Int,
    titleText: String
) {
    // The left slot gets a large bold value in the primary colour and the right slot a secondary
    // style in grey, so the balance on the left reads as the main one.
    val balanceStyle = if (isLeft) largeTextStyle(FontWeight.Bold) else secondaryTextStyle()
    val balanceAlign = if (isLeft) TextAlign.Start else TextAlign.End
    val arrangement = if (isLeft) Arrangement.Start else Arrangement.End
    val titleStyle = if (isLeft) primaryTextStyle() else secondaryTextStyle()
    val colorSelect = if (isLeft) R.color.color_text_primary else R.color.color_text_grey
    // The right slot gets 10dp of vertical padding instead of 8dp, which keeps its smaller text
    // from sitting flush against the row edges.
    val padding = if (isLeft) 8.dp else 10.dp
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = balance,
            modifier = Modifier.fillMaxWidth(),
            style = balanceStyle,
            textAlign = balanceAlign,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On the right the title comes before the icon and on the left after it, so the two
            // slots mirror each other around the convert button.
            if (!isLeft) {
                Text(
                    text = titleText,
                    style = titleStyle,
                    modifier = Modifier.padding(end = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = colorSelect)
            )
            if (isLeft) {
                Text(
                    text = titleText,
                    style = titleStyle,
                    modifier = Modifier.padding(start = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
