/*
 * Draws gray skeleton placeholders in the layout of a ranks screen: rounded bars, circles and
 * cards. RanksScreenShimmer builds the whole page, reusing RankIconShimmer for three circles and
 * RankCriteriaShimmer for a two-by-two grid of cards. Each placeholder uses the same modifier
 * chain: clip to a shape, fill with the item shimmer color, set a size, then apply the project's
 * shimmer modifier with that same shape. Both shimmer colors come from resources, so changing them
 * there restyles every skeleton.
 */
package ua.com.wl.presentation.screens.ranks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * A card 82dp tall with two horizontally centered bars, 50dp and 100dp wide. Width comes only from
 * the caller's modifier, such as weight(1f) in the grid. The 2dp padding is applied before the
 * background, so neighboring cards keep a visible gap between their fills.
 */
@Composable
fun RankCriteriaShimmer(modifier: Modifier) {
    val color = colorResource(R.color.color_background_item_shimmer)
    val shape = RoundedCornerShape(10.dp)
    Column(
        modifier
            .padding(2.dp)
            .background(
                colorResource(R.color.color_background_card_shimmer),
                RoundedCornerShape(10.dp)
            )
            .height(82.dp),
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        // Clip comes before background, so the rectangular fill is cut to the rounded shape;
        // shimmer then receives that same shape.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(color, RectangleShape)
                .size(50.dp, 14.dp)
                .shimmer(shape)
        )
        Box(
            Modifier
                .padding(top = 9.dp)
                .clip(shape)
                .background(color, RectangleShape)
                .size(100.dp, 14.dp)
                .shimmer(shape)
        )
    }
}

/**
 * A circle whose size comes only from the caller's modifier; with no size given, the empty Box has
 * nothing to measure and draws nothing visible.
 */
@Composable
fun RankIconShimmer(modifier: Modifier) {
    val shape = CircleShape
    Box(
        modifier
            .clip(shape)
            .background(
                colorResource(R.color.color_background_item_shimmer),
                RectangleShape
            )
            .shimmer(shape)
    )
}

@Composable
fun RanksScreenShimmer() {
    val color = colorResource(R.color.color_background_item_shimmer)
    Column(
        modifier = Modifier
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // Shared by every bar on the page so all corners match the 10dp card corners.
        val shape = RoundedCornerShape(10.dp)
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp, top = 24.dp,
                    end = 16.dp, bottom = 0.dp
                )
                .fillMaxWidth(1f)
                .background(
                    colorResource(R.color.color_background_card_shimmer),
                    RoundedCornerShape(10.dp)
                ),
            Arrangement.Top,
            Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .clip(shape)
                    .background(color, RectangleShape)
                    .size(50.dp, 14.dp)
                    .shimmer(shape)
            )
            // A header row with a wide bar at the start and a short bar at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clip(shape)
                        .background(color, RectangleShape)
                        .size(150.dp, 18.dp)
                        .shimmer(shape)
                )
                // The weighted spacer takes all remaining width, pushing the second bar flush
                // against the row's end padding.
                Spacer(Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .clip(shape)
                        .background(color, RectangleShape)
                        .size(50.dp, 14.dp)
                        .shimmer(shape)
                )
            }
            // Three icon placeholders with the largest in the middle. The middle circle is 150dp
            // plus 10dp of top padding, which exactly fills the 160dp row height. The side circles
            // are offset 16dp outward, left and right. Offset moves only where they are drawn, not
            // the space they take in the row, so the row still centers as if they were unshifted.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(160.dp),
                Arrangement.Center,
                Alignment.Top
            ) {
                RankIconShimmer(
                    Modifier
                        .size(120.dp)
                        .offset(x = (-16).dp)
                )
                RankIconShimmer(
                    Modifier
                        .padding(top = 10.dp)
                        .size(150.dp)
                )
                RankIconShimmer(
                    Modifier
                        .size(120.dp)
                        .offset(x = 16.dp)
                )
            }
            Box(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 14.dp)
                    .clip(shape)
                    .background(color, RectangleShape)
                    .size(150.dp, 20.dp)
                    .shimmer(shape)
            )
            // Two rows of two weighted cards give four criteria placeholders; each card takes half
            // of the row's width inside the 14dp side padding.
            repeat(2) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp),
                    Arrangement.Start,
                    Alignment.Top
                ) {
                    repeat(2) {
                        RankCriteriaShimmer(
                            Modifier
                                .weight(1f)
                        )
                    }
                }
            }
        }
    }
}
