/*
 * Draws a static placeholder layout for the home screen: two stacked sections, each with a short
 * title bar and a horizontally scrollable row of two card skeletons. Every bar takes its colour
 * from one shared resource and is passed to shimmer with the same shape it is clipped to, so the
 * effect follows the rounded outline.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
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

@Composable
fun HomeScreenShimmer() {
    val shimmerColor = colorResource(id = R.color.color_background_item_shimmer)
    val roundedCornerRadius = 10f.dp
    val roundedCornersShape = RoundedCornerShape(roundedCornerRadius)
    val roundedCornerTopShape =
        RoundedCornerShape(topStart = roundedCornerRadius, topEnd = roundedCornerRadius)
    // All spacing derives from this 12 dp unit: sections are 24 dp apart, and cards and titles are
    // inset by 4 dp.
    val baseMargin = 12f.dp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = baseMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two sections are identical, and each Column adds 24 dp of top padding, so the first
        // section also starts 24 dp below the top.
        repeat(2) {
            Column(
                modifier = Modifier
                    .padding(top = baseMargin * 2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // In the title placeholder, padding comes before clip, so the 4 dp start and 12 dp
                // bottom insets stay outside the rounded 100 by 20 dp bar; clip comes before
                // background, which is why a RectangleShape background still shows rounded
                // corners.
                Box(
                    modifier = Modifier
                        .padding(
                            start = baseMargin / 3,
                            bottom = baseMargin
                        )
                        .clip(roundedCornersShape)
                        .background(
                            color = shimmerColor,
                            shape = RectangleShape
                        )
                        .size(width = 100.dp, height = 20f.dp)
                        .shimmer(roundedCornersShape)
                )
                // Each row gets its own remembered scroll state. On a 360 dp screen each card is
                // 302 dp wide plus 8 dp of padding, about 620 dp for the pair, which is wider than
                // the screen, so the row has to scroll.
                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    repeat(2) {
                        // The card uses a different colour resource from the bars inside it and
                        // has no shimmer of its own.
                        Column(
                            modifier = Modifier
                                .padding(baseMargin / 3)
                                .clip(roundedCornersShape)
                                .background(
                                    color = colorResource(id = R.color.color_background_card_shimmer),
                                    shape = RectangleShape
                                )
                                .width(contentWidth()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The image placeholder is 208 dp high and spans the full card width;
                            // only its top corners are rounded, matching the card's top, while its
                            // bottom edge stays square against the caption bar.
                            Box(
                                modifier = Modifier
                                    .clip(roundedCornerTopShape)
                                    .background(
                                        color = shimmerColor,
                                        shape = RectangleShape
                                    )
                                    .fillMaxWidth(1f)
                                    .height(208.dp)
                                    .shimmer(roundedCornerTopShape)
                            )
                            Box(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .clip(roundedCornersShape)
                                    .background(
                                        color = shimmerColor,
                                        shape = RectangleShape
                                    )
                                    .size(width = 200.dp, height = 20f.dp)
                                    .shimmer(roundedCornersShape)
                            )
                        }
                    }
                }
            }
        }
    }
}
