/*
 * Draws one promotion entry of an offer as content for a Column. The entry is a row with the
 * promotion title and an optional remaining-time caption on the left, and a tinted badge with the
 * percent value and a short text on the right, followed by a full-width divider. The single color
 * passed in tints the badge background, both badge texts and the divider, so one value styles the
 * whole entry.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.offer.promotion.OfferPromotion
import ua.com.wl.presentation.compose.text_style.captionStyle
import ua.com.wl.presentation.compose.text_style.descriptionStyle
import ua.com.wl.presentation.compose.text_style.promotionStyle
import ua.com.wl.presentation.compose.text_style.titleStyle
import ua.com.wl.presentation.views.binding.AttrsPromotion

/**
 * The class is itself a composable lambda with a ColumnScope receiver, so an instance can be
 * passed wherever such column content is expected. title, daysHours and value may each be null,
 * and a null hides only its own text.
 */
private class ItemOfferPromotionContent(
    private val color: Color,
    private val item: OfferPromotion,
    private val daysHours: String?,
    private val text: String
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(p1: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f, true) makes this column take all the width the badge leaves over, so a
            // long title wraps instead of pushing the badge off the row.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f, true)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                item.title?.let {
                    Text(
                        text = it,
                        style = titleStyle(FontWeight.u),
                        textAlign = TextAlign.Start
                    )
                }

                daysHours?.let {
                    Text(
                        text = stringResource(R.string.COUNT_DAYS_OF_PROMOTION, it),
                        modifier = Modifier.padding(top = 8.dp),
                        style = captionStyle(),
                        textAlign = TextAlign.Start
                    )
                }
            }

            Column(
                modifier = Modifier
                    .background(color.copy(alpha = 0.2f), RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item.value?.let {
                    Text(
                        text = AttrsPromotion.formatPercent(it),
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                        style = promotionStyle(FontWeight.u).copy(color = color)
                    )
                }

                // This text is drawn even when value is null, so the badge is never empty.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = descriptionStyle().copy(color = color)
                )
            }
        }

        // The divider is placed after the Row at column level, so it sits below the whole entry.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = color
        )
    }
}
