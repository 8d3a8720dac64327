/*
 * Renders the fifth recap story page as a card with rounded top corners. It has a header image, a
 * middle section that depends on whether a referral count was supplied, and a square illustration
 * pinned to the bottom. With a count, it shows a title, a singular or plural friend count, and a
 * description picked by whether a money reward string exists; if the reward exists, the amount is
 * also shown as formatted currency. Without a count, a single start-aligned no-friends message
 * replaces all of that. An analytics event is logged when the composable enters composition.
 */
package ua.com.wl.presentation.screens.stories.story.recap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.utils.CurrencyFormatter

@Composable
internal fun RecapFifthScreen(
    referralQty: Int?,
    referrerBonusesRewardInMoney: String?,
    analytics: Analytics,
    currencyFormatter: CurrencyFormatter
) {
    // Only the top corners are rounded; the same shape clips the header image, so its top edges
    // follow the card background.
    val shape = RoundedCornerShape(
        topStart = 14.dp,
        topEnd = 14.dp
    )
    // Keyed on Unit, so the event fires once per entry into composition rather than on every
    // recomposition caused by new arguments.
    LaunchedEffect(Unit) { analytics.logRecapFifth() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(R.color.color_branded_light),
                shape = shape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ContentScale.Inside draws the drawable at its own size and scales it down only if it is
        // larger than the full-width, 88dp-tall box.
        Image(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(88.dp)
                .clip(shape),
            painter = painterResource(id = R.drawable.ic_recap_screen_top),
            contentDescription = null,
            contentScale = ContentScale.Inside
        )
        // A null count selects the no-friends branch; a count of 0 still takes this branch and
        // ends up using the plural template.
        if (referralQty != null) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        top = 37.dp,
                        end = 16.dp
                    ),
                text = stringResource(R.string.STORY_RECAP_FIFTH_SCREEN_TITLE),
                style = textStyle(FontWeight.Normal, R.dimen.text_size_16_dp),
                textAlign = TextAlign.Center
            )
            // Exactly 1 picks the singular template; any other value, for example 0 or 3, uses the
            // many template, and the number is passed as the format argument.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp
                    ),
                text = stringResource(
                    if (referralQty == 1)
                        R.string.FRIEND_COUNT_SINGULAR_TEMPLATE
                    else
                        R.string.FRIENDS_COUNT_MANY_TEMPLATE,
                    referralQty
                ),
                style = textStyle(FontWeight.Medium, R.dimen.text_size_50_dp),
                textAlign = TextAlign.Center
            )
            // The reward variant of the description is used only when a reward string is present,
            // matching the amount text shown just below it.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp
                    ),
                text = stringResource(
                    if (referrerBonusesRewardInMoney != null) {
                        R.string.STORY_RECAP_FIFTH_SCREEN_WITH_REWARD_DESCRIPTION
                    } else {
                        R.string.STORY_RECAP_FIFTH_SCREEN_DESCRIPTION
                    }
                ),
                style = textStyle(FontWeight.Normal, R.dimen.text_size_16_dp),
                textAlign = TextAlign.Center
            )
            if (referrerBonusesRewardInMoney != null) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp
                        ),
                    text = currencyFormatter.formatAmount(
                        amount = referrerBonusesRewardInMoney.toDouble()
                    ),
                    style = textStyle(FontWeight.Medium, R.dimen.text_size_24_dp),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Unlike the texts in the other branch, this one is not centered in the column and
            // uses start text alignment.
            Text(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 37.dp,
                        end = 16.dp
                    ),
                text = stringResource(R.string.STORY_RECAP_FIFTH_SCREEN_NO_FRIENDS_DESCRIPTION),
                style = textStyle(FontWeight.Normal, R.dimen.text_size_20_dp),
                textAlign = TextAlign.Start
            )
        }
        // The weighted spacer takes whatever height is left, pushing the final image to the bottom
        // of the card.
        Spacer(modifier = Modifier.weight(1f))
        // The unweighted image is measured before the spacer, so it stays square at its full size
        // and the spacer absorbs only the remaining height.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .aspectRatio(1f),
            painter = painterResource(id = R.drawable.ic_recap_fifth_screen),
            contentDescription = null
        )
    }
}
