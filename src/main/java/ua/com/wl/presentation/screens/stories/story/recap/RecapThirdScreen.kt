/*
 * Renders the third recap story page, with a dark background and rounded top corners. It logs an
 * analytics event once, then shows one of two layouts depending on whether a spent-bonuses amount
 * is given. With an amount, it shows a title, the amount formatted as currency and a description.
 * Without one, it shows a single prompt instead. Both layouts end with a flexible gap and a square
 * illustration at the bottom.
 */
package ua.com.wl.presentation.screens.stories.story.recap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
fun RecapThirdScreen(
    analytics: Analytics,
    currencyFormatter: CurrencyFormatter,
    totalSpentBonusesInMoney: String?,
) {
    // Keyed on Unit, the effect runs once when the screen enters composition, so recompositions do
    // not log the event again.
    LaunchedEffect(Unit) {
        analytics.logRecapThird()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(R.color.color_background_dark),
                shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
            ),
    ) {
        // A null amount selects the alternative message branch below; any non-null string takes
        // this branch, even an empty one.
        if (totalSpentBonusesInMoney != null) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, top = 125.dp, end = 16.dp),
                text = stringResource(R.string.STORY_RECAP_THIRD_SCREEN_TITLE),
                style = textStyle(FontWeight.Medium, R.dimen.text_size_16_dp),
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = currencyFormatter.formatAmount(
                    totalSpentBonusesInMoney.toDouble(),
                ),
                style = textStyle(FontWeight.Bold, R.dimen.text_size_50_dp),
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                text = stringResource(R.string.STORY_RECAP_THIRD_SCREEN_DESCRIPTION),
                style = textStyle(FontWeight.Medium, R.dimen.text_size_16_dp),
                textAlign = TextAlign.Center,
            )
        } else {
            // Unlike the texts in the other branch, this one is not centered in the column, uses
            // start alignment and uses a larger text size.
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 125.dp, end = 16.dp),
                text = stringResource(R.string.STORY_RECAP_THIRD_SCREEN_SAVE_DESCRIPTION),
                style = textStyle(FontWeight.Medium, R.dimen.text_size_20_dp),
                textAlign = TextAlign.Start,
            )
        }
        // The weight of 1f takes all leftover vertical space in the Column, which pushes the image
        // to the bottom edge.
        Spacer(
            modifier = Modifier
                .weight(1f),
        )
        // The 1f aspect ratio keeps the illustration square within the available width. The null
        // content description marks it as decorative for accessibility services.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .aspectRatio(1f),
            painter = painterResource(R.drawable.ic_recap_third_screen),
            contentDescription = null,
        )
    }
}
