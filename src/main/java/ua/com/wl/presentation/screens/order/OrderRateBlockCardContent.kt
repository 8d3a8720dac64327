/*
 * Draws one row of an order's rating card: a 24 dp star icon, a text that fills the spare width,
 * and a bordered box holding a RatingBar. The class is itself a composable ColumnScope lambda, so
 * an instance can be passed wherever column content is expected, and the rate and rateOrder fixed
 * at construction drive both the text choice and the RatingBar.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.RatingBar
import ua.com.wl.presentation.compose.text_style.rateStyle

/**
 * A rate of zero selects the RATE_YOUR_ORDER text, and any other value, negatives included,
 * selects ORDER_RATE_VALUE; rate also goes to RatingBar unchanged. rateOrder is never called here,
 * only handed on as the star click handler.
 */
internal class OrderRateBlockCardContent(
    private val rate: Int,
    private val rateOrder: () -> Unit,
) : @Composable ColumnScope.() -> Unit {

    /**
     * The ColumnScope parameter is the receiver of the implemented function type; the body ignores
     * it and lays everything out in its own Row.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.color_text_primary)
            )

            // weight(1f) gives the text whatever width the icon and rating box leave, so long text
            // stays between them instead of pushing the box out of the row.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                text = if (rate != 0) stringResource(id = R.string.ORDER_RATE_VALUE)
                else stringResource(id = R.string.RATE_YOUR_ORDER),
                textAlign = TextAlign.Start,
                style = rateStyle()
            )

            // The same 10 dp rounded shape is used for the background and the 1 dp border, so the
            // fill and its outline share corners.
            Box(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.color_background_card_thirty),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(
                        1.dp,
                        colorResource(id = R.color.color_thirty),
                        shape = RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                RatingBar(
                    modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                    indentsModifier = Modifier.padding(start = 4.dp),
                    size = rate,
                    starSize = 14,
                    clickStar = rateOrder
                )
            }
        }
    }
}
