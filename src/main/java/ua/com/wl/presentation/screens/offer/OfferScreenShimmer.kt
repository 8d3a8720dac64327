/*
 * Draws a fixed skeleton of a single offer's page: an outer scrollable column with 16dp padding
 * holds one card filled with the card shimmer color and rounded to 10dp. Inside it sit a
 * full-width 250dp block, fixed-size and full-width bars, and a divider, stacked top to bottom.
 * Each bar is clipped, filled with the item shimmer color and given the shared shimmer modifier
 * with the same shape, so the effect stays inside its rounded outline. It holds no state and takes
 * no input.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

/** Placeholder layout shown while a single offer is loading. */
@Composable
fun OfferScreenShimmer() {
    // Shared by every bar so all placeholders use one fill color and one corner radius.
    val itemShimmerColor = colorResource(id = R.color.color_background_item_shimmer)
    val shape = RoundedCornerShape(10.dp)
    Column(modifier = Modifier
        .padding(16.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rounds only the top corners so the first block follows the card's 10dp rounded top edge
        // and keeps square bottom corners.
        val topShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
        val cardShimmerColor = colorResource(id = R.color.color_background_card_shimmer)
        Column(
            modifier = Modifier.fillMaxWidth(1f)
                .background(cardShimmerColor, shape),
            verticalArrangement = Arrangement.Center
        ) {
            // Clip comes before the rectangular background, so the fill is cut to the top-rounded
            // shape.
            Box(
                modifier = Modifier
                    .clip(topShape)
                    .background(itemShimmerColor, RectangleShape)
                    .fillMaxWidth(1f)
                    .height(250.dp)
                    .shimmer(topShape)
            )
            // Padding comes before clip, so the 16dp gap lies outside the clipped 250x20dp bar;
            // align centers it inside the card column.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(shape)
                    .background(itemShimmerColor, RectangleShape)
                    .size(250.dp, 20.dp)
                    .shimmer(shape)
            )
            // Padding is start 16dp, top 0dp, end 0dp and bottom 16dp, so this bar sits at the
            // start edge with space left below it.
            Box(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 0.dp, 16.dp)
                    .clip(shape)
                    .background(itemShimmerColor, RectangleShape)
                    .size(100.dp, 20.dp)
                    .shimmer(shape)
            )
            // Inset 16dp on both sides, so the 1dp line stops short of the card edges.
            Divider(
                Modifier
                    .padding(16.dp, 0.dp)
                    .fillMaxWidth(1f),
                thickness = 1.dp,
                color = colorResource(id = R.color.color_separator_small)
            )
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .clip(shape)
                    .background(itemShimmerColor, RectangleShape)
                    .size(50.dp, 14.dp)
                    .shimmer(shape)
            )
            // Padding is applied before fillMaxWidth, so the bar spans the card width minus 16dp
            // on each side.
            Box(
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .clip(shape)
                    .background(itemShimmerColor, RectangleShape)
                    .fillMaxWidth(1f)
                    .height(14.dp)
                    .shimmer(shape)
            )
            // Padding is start 16dp, top 8dp, end 0dp and bottom 16dp, which leaves space between
            // this last bar and the card's bottom edge.
            Box(
                modifier = Modifier
                    .padding(16.dp, 8.dp, 0.dp, 16.dp)
                    .clip(shape)
                    .background(itemShimmerColor, RectangleShape)
                    .size(130.dp, 14.dp)
                    .shimmer(shape)
            )
        }
    }
}
