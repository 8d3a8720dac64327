/*
 * Draws a static skeleton of the threads list as three identical rounded placeholder cards below a
 * 12dp top gap. Each card holds a row with a 34dp circle and a 50×20 block at the far edge,
 * followed by two line blocks 200dp and 150dp wide. Each block is clipped to its shape, filled
 * with the item shimmer colour, then given the shimmer modifier with that same shape.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.threads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun ThreadsScreenShimmer() {
    // The blocks use this colour, while the card behind them uses a separate card shimmer colour,
    // so the blocks stand out against their card.
    val shimmerColor = colorResource(id = R.color.color_background_item_shimmer)
    val shimmerShape = RoundedCornerShape(10.dp)
    Column(
        modifier =
            Modifier
                .padding(top = 12.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState(), enabled = false),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each card is 115dp tall: 4dp of outer padding above and below, plus 16 top padding, a 34
        // row, a 14 line, a 4 gap, a 14 line and 25 bottom padding. Three cards plus the 12dp top
        // gap therefore take 357dp.
        repeat(times = 3) {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .fillMaxWidth()
                        .background(
                            color = colorResource(id = R.color.color_background_card_shimmer),
                            shape = shimmerShape,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier =
                        Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Clip is applied before background, so the fill is painted as a circle rather
                    // than a square.
                    Box(
                        modifier =
                            Modifier
                                .clip(CircleShape)
                                .background(shimmerColor)
                                .size(34.dp)
                                .shimmer(CircleShape),
                    )
                    // The weighted spacer takes all leftover row width, which pushes the next
                    // block against the row's 16dp end padding.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        Modifier
                            .padding(start = 2.dp)
                            .clip(shimmerShape)
                            .background(shimmerColor)
                            .size(
                                width = 50.dp,
                                height = 20.dp,
                            ).shimmer(shimmerShape),
                    )
                }
                Box(
                    Modifier
                        .padding(start = 16.dp, top = 0.dp)
                        .clip(shimmerShape)
                        .background(shimmerColor)
                        .size(width = 200.dp, height = 14.dp)
                        .shimmer(shimmerShape),
                )
                // This 25dp bottom padding is the card's only bottom spacing, because the row and
                // the first line add none below themselves.
                Box(
                    Modifier
                        .padding(start = 16.dp, top = 4.dp, bottom = 25.dp)
                        .clip(shimmerShape)
                        .background(shimmerColor)
                        .size(150.dp, 14.dp)
                        .shimmer(shimmerShape),
                )
            }
        }
    }
}
