/*
 * Renders one order promotion as a row followed by a full-width divider. On the left, a weighted
 * column shows the promotion name and an optional duration caption. On the right, a badge shows
 * the discount percent and the supplied text, tinted with the given color. Because it is a
 * function type with a ColumnScope receiver, callers invoke it inside a Column.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import io.uployal.brokenbro.R
import kotlin.Unit
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.presentation.compose.text_style.accentTextStyle
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.views.binding.AttrsPromotion

class ItemOrderPromotionsContent(
    private val color: Color,
    private val item: OrderPromotion,
    private val daysHours: String?,
    private val text: String,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes this column fill whatever width the badge leaves. The end padding
            // keeps the text 16dp clear of the badge.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(end = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    style = titleTextStyle(FontWeight.Bold),
                    textAlign = TextAlign.Start
                )

                // When daysHours is null the caption line is dropped entirely. Otherwise the value
                // is inserted into the COUNT_DAYS_OF_PROMOTION format string.
                daysHours?.let {
                    Text(
                        text = stringResource(id = R.string.COUNT_DAYS_OF_PROMOTION, daysHours),
                        modifier = Modifier
                            .padding(top = 8.dp),
                        style = captionTextStyle(),
                        textAlign = TextAlign.Start
                    )
                }
            }
            // The badge background is the promotion color at 20% opacity, a light tint behind the
            // percent and text that use the full color.
            Column(
                modifier = Modifier
                    .background(
                        color.copy(alpha = 0.2f),
                        RoundedCornerShape(8.dp)
                    ),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This text has no bottom padding. With the next text's 4dp vertical padding, the
                // gap between the two lines is 4dp.
                Text(
                    text = AttrsPromotion.formatPercent(item.discountPercent),
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp, end = 8.dp),
                    style = accentTextStyle(FontWeight.Bold).copy(color = color)
                )
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = bodyTextStyle().copy(color = color)
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = color,
        )
    }
}
