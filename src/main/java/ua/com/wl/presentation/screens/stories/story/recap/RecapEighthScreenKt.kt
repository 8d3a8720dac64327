/*
 * Renders one recap story page: a panel with rounded top corners, a cropped background image, a
 * header icon and titles, the user's top percentage, and a two-column grid of optional recap
 * statistics. RecapEighthScreen logs an analytics event when it enters composition, lays out the
 * header, and passes the same RecapResponse and CurrencyFormatter to RecapBlock. RecapBlock turns
 * each non-null response field into a title/value pair in a fixed order and hands the pairs, two
 * per row, to ItemRecap, which draws one translucent tile. A null field produces no tile, so the
 * grid shrinks instead of showing blanks.
 */
package ua.com.wl.presentation.screens.stories.story.recap

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import kotlin.Pair

import ua.com.wl.analytics.Analytics
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.presentation.compose.common_view.CenteredMultilineText
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatFrenchNumber

/**
 * The caller's modifier comes before the background, so padding passed in (4.dp from RecapBlock)
 * stays outside the tile and shows as a gap between neighbours.
 */
@Composable
fun ItemRecap(modifier: Modifier, pair: Pair<String, String>) {
    Box(
        modifier = modifier
            .background(
                color = Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is capped at two lines, so a long statistic name cannot push the value
            // further down the tile.
            CenteredMultilineText(
                modifier = Modifier.padding(
                    top = 0.dp,
                    bottom = 4.dp,
                ),
                style = textStyle(
                    fontWeight = FontWeight.Normal,
                    textSize = R.dimen.text_size_regular_dp
                ).copy(textAlign = TextAlign.Center),
                maxLines = 2,
                minimalMinLines = 2,
                text = pair.first
            )

            // The value is held to one ellipsized line, so a long formatted amount is cut short
            // rather than making its tile taller than the one beside it.
            Text(
                text = pair.second,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle(
                    fontWeight = FontWeight.Bold,
                    textSize = R.dimen.text_size_20_dp
                )
            )
        }
    }
}

/**
 * The list is built with stringResource, which is a composable call, so it is rebuilt on each
 * recomposition of this function rather than cached.
 */
@Composable
fun RecapBlock(
    modifier: Modifier,
    recapResponse: RecapResponse,
    currencyFormatter: CurrencyFormatter
) {
    // The order of the add calls sets the tile order: accumulated, saved, purchases, friends
    // invited, favorite weekday, favorite time. For example, if only saved and purchases are
    // non-null, the grid is a single row holding those two tiles.
    val itemsList = mutableListOf<Pair<String, String>>().apply {
        // Both monetary fields are widened to Double and formatted by
        // currencyFormatter.formatAmount.
        recapResponse.accumulated?.let {
            add(
                stringResource(R.string.RECAP_ACCUMULATED_TITLE) to currencyFormatter.formatAmount(it.toDouble())
            )
        }

        recapResponse.saved?.let {
            add(
                stringResource(R.string.RECAP_SAVED_TITLE) to currencyFormatter.formatAmount(it.toDouble())
            )
        }

        // Purchases and friendsInvited go through toInt(), so any fractional part is dropped;
        // purchases is then passed to formatFrenchNumber with a null argument, while
        // friendsInvited is shown as plain digits.
        recapResponse.purchases?.toInt()?.let {
            add(
                stringResource(R.string.RECAP_PURCHASES_TITLE) to it.toString().formatFrenchNumber(
                    null
                )
            )
        }

        recapResponse.friendsInvited?.toInt()?.let {
            add(
                stringResource(R.string.RECAP_FRIENDS_INVITED_TITLE) to it.toString()
            )
        }
        // The weekday value is shown through weekdayShortLabel, while favoriteTime at the next
        // block is displayed exactly as received.
        recapResponse.favoriteWeekday?.let {
            add(
                stringResource(R.string.RECAP_FAVORITE_SHOPPING_DAY_TITLE) to weekdayShortLabel(
                    it
                )
            )
        }
        recapResponse.favoriteTime?.let {
            add(
                stringResource(R.string.RECAP_FAVORITE_SHOPPING_TIME_TITLE) to it
            )
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Two items per row; an odd last item is padded with an empty cell
        itemsList.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Every tile gets weight 1f, so the two cells of a row split its width equally.
                rowItems.forEach {
                    ItemRecap(Modifier.padding(4.dp).weight(1f), it)
                }

                // Example: five items are chunked into rows of sizes 2, 2 and 1; the third row
                // gets this weighted spacer, so its single tile takes half the width instead of
                // stretching across it.
                if (rowItems.size < 2) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
internal fun RecapEighthScreen(
    analytics: Analytics,
    recapResponse: RecapResponse,
    currencyFormatter: CurrencyFormatter
) {
    // This top-only rounding is used both for the panel background and for clipping the image, so
    // the image corners match the panel.
    val shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, 0.dp, 0.dp)
    // Keyed on Unit, the event is logged once per entry into composition and not on recomposition;
    // leaving the screen and returning logs it again.
    LaunchedEffect(Unit) {
        analytics.logRecapEighth()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_branded_light), shape = shape),
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Crop fills the full width and cuts off overflow; the null
        // contentDescription makes accessibility services skip the image.
        Image(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .clip(shape),
            painter = painterResource(R.drawable.ic_recap_eighth_screen_background),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer (weight 1) and the content column (weight 10) split the height 1:10, so
            // the content starts about one eleventh of the way down the panel.
            Spacer(Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .weight(10f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    modifier = Modifier.size(55.dp),
                    painter = painterResource(R.drawable.ic_recap_eighth_screen),
                    contentDescription = null,
                    tint = Color.White
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    text = stringResource(R.string.STORY_RECAP_EIGHTH_SCREEN_TITLE),
                    textAlign = TextAlign.Center,
                    style = textStyle(
                        fontWeight = FontWeight.Bold,
                        textSize = R.dimen.text_size_24_dp
                    )
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 16.dp, top = 36.dp, end = 16.dp),
                    text = stringResource(R.string.STORY_RECAP_YOU_ARE_IN_TOP_TITLE),
                    textAlign = TextAlign.Center,
                    style = textStyle(
                        fontWeight = FontWeight.SemiBold,
                        textSize = R.dimen.text_size_16_dp
                    )
                )
                // When topPercent is null the safe call yields null, so formatPercent's handling
                // of null decides what this line shows.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
                    text = recapResponse.topPercent?.toString().formatPercent(),
                    textAlign = TextAlign.Center,
                    style = textStyle(
                        fontWeight = FontWeight.Bold,
                        textSize = R.dimen.text_size_50_dp
                    )
                )

                // The grid sits below the headline inside the weighted column and fills the
                // remaining space, with 12.dp around it.
                RecapBlock(
                    modifier = Modifier.padding(12.dp),
                    recapResponse = recapResponse,
                    currencyFormatter = currencyFormatter
                )
            }
        }
    }
}
