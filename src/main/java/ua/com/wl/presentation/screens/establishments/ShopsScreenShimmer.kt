/*
 * Draws a static skeleton for the shop list while it loads: four identical placeholder cards, each
 * a row of an avatar circle, two text bars and a right-aligned icon with caption, followed by a
 * full-width strip along the card's bottom. Every block uses the same modifier chain: clip to its
 * shape, fill with the shimmer color, fix its size, then apply shimmer with that same shape so the
 * effect follows the clipped outline.
 */
package ua.com.wl.presentation.screens.establishments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun ShopsScreenShimmer() {
    // Blocks share this color; the card behind them uses a separate card color so they stand out.
    val shimmerColor = colorResource(R.color.color_background_item_shimmer)
    val shape = RoundedCornerShape(10.dp)
    // Only the bottom corners are rounded, matching the card's 10dp bottom corners while meeting
    // the row above with a straight edge.
    val shapeBottom = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
    // With enabled=false, verticalScroll still lets the cards run past the viewport unsqueezed but
    // blocks user scrolling.
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState(), enabled = false),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // A fixed count, unrelated to how many shops will load.
        repeat(4) {
            // The card color is drawn with the rounded shape instead of clipping, so the bottom
            // strip relies on shapeBottom to stay inside the corners.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.color_background_card_shimmer), shape),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Padding precedes clip, so the 8dp gap lies outside the clipped 50dp circle
                    // that the rectangular fill is cut to.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(CircleShape)
                            .background(shimmerColor, RectangleShape)
                            .size(50.dp)
                            .shimmer(CircleShape)
                    )
                    Column(
                        Modifier,
                        Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Two bars, 100 by 20dp then 50 by 14dp with an 8dp gap, stand in for text
                        // lines.
                        Box(
                            modifier = Modifier
                                .clip(shape)
                                .background(shimmerColor, RectangleShape)
                                .size(width = 100.dp, 20.dp)
                                .shimmer(shape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clip(shape)
                                .background(shimmerColor, RectangleShape)
                                .size(width = 50.dp, height = 14.dp)
                                .shimmer(shape)
                        )
                    }
                    // The weighted spacer takes all leftover row width, pushing the icon column to
                    // the card's end.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(shimmerColor, RectangleShape)
                                .size(24.dp)
                                .shimmer(CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .clip(shape)
                                .background(shimmerColor, RectangleShape)
                                .size(width = 50.dp, height = 14.dp)
                                .shimmer(shape)
                        )
                    }
                }
                // Lies outside the padded Row, so it spans the card's full width, 30dp high.
                Box(
                    modifier = Modifier
                        .clip(shapeBottom)
                        .background(shimmerColor, RectangleShape)
                        .fillMaxWidth()
                        .height(30.dp)
                        .shimmer(shapeBottom)
                )
            }
        }
    }
}
