/*
 * Draws the loading placeholder for the rubrics screen: a tall banner block, a row of three equal
 * chip placeholders, and then two offer-card placeholders from OffersScreenShimmer. The banner and
 * the chips share one colour and one rounded shape. The shimmer animation runs on the banner and
 * on the small bars inside the chips, but not on the chip backgrounds.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer

@Composable
fun RubricsScreenShimmer() {
    val itemColor = colorResource(id = R.color.color_background_item_shimmer)
    // The Int argument is a percentage, so each corner radius is 10% of the shape's smaller side:
    // about 12.5dp on the 125dp-high banner and 4dp on a 40dp chip.
    val itemShape = RoundedCornerShape(10)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes before clip, so the margin stays outside the rounded area, and clip comes
        // before background, so the fill takes the rounded corners.
        Box(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
                .clip(itemShape)
                .background(itemColor)
                .fillMaxWidth()
                .height(125.dp)
                .shimmer(itemShape)
        )
        // The chip row sits 8dp below the banner and keeps the same 16dp side margins, so its
        // edges line up with the banner.
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Three chips share the row width equally through weight(1f). Only the middle one
            // (index 1) gets 6dp of padding on each side, which gives exactly two 6dp gaps between
            // the three chips.
            for (index in 0..2) {
                val cardColor = colorResource(id = R.color.color_background_card_shimmer)
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = if (index == 1) 6.dp else 0.dp
                        )
                        .clip(itemShape)
                        .background(cardColor)
                        .weight(1f)
                        .height(40.dp)
                ) {
                    // A centred 50x14dp bar in the shimmer colour stands in for a chip's label.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clip(itemShape)
                            .background(itemColor)
                            .size(
                                width = 50.dp,
                                height = 14.dp
                            )
                            .shimmer(itemShape)
                    )
                }
            }
        }
        // The list ends with two offer-card placeholders, each 16dp from the screen sides.
        OffersScreenShimmer(
            countItems = 2,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            )
        )
    }
}
