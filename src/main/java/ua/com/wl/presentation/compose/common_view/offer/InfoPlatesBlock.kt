/*
 * Works out which small coloured label plates apply to an offer and draws them in a row, 4 dp
 * apart. Each plate's text colour is also its background colour at 10% alpha.
 */
package ua.com.wl.presentation.compose.common_view.offer

import androidx.annotation.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.compose.text_style.boldTextStyle

/**
 * The offer's plates, as the list item's binding shows them: discount and cash back from its
 * promotions (a discount also from an old price), novelty for a new offer. Nothing when none applies.
 */
@Composable
fun InfoPlatesBlock(modifier: Modifier, item: Offer, @DimenRes textSize: Int) {
    // With null promos the type is null, which matches none of the promotion checks below.
    val type = item.promos?.overallType
    // Each entry pairs a string resource with a colour. listOfNotNull keeps the ones that apply,
    // always in the order discount, cash back, novelty.
    val plates = listOfNotNull(
        (R.string.DISCOUNT to R.color.color_discount).takeIf {
            // ALL counts for both discount and cash back, so a new offer of type ALL gets all
            // three plates. hasBadge alone is enough for the discount plate.
            type == PromotionOverallType.DISCOUNT || type == PromotionOverallType.ALL || item.hasBadge()
        },
        (R.string.CASH_BACK to R.color.color_cash_back).takeIf {
            // Cash back shows for CASH_BACK or ALL, never for DISCOUNT.
            type == PromotionOverallType.CASH_BACK || type == PromotionOverallType.ALL
        },
        (R.string.NOVELTY to R.color.color_novelty).takeIf { item.isNew }
    )
    // Returning here emits no Row, so the caller's modifier and padding take no space.
    if (plates.isEmpty()) return
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Every plate uses the same bold medium style with the caller's textSize dimension
        // resource.
        plates.forEach { (text, color) ->
            Text(
                text = stringResource(text),
                modifier = Modifier
                    .background(colorResource(color).copy(alpha = 0.1f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = colorResource(color),
                style = boldTextStyle(FontWeight.Medium, textSize)
            )
        }
    }
}
