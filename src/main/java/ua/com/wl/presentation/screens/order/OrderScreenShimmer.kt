/*
 * Draws a fixed loading placeholder for the order screen as a vertically scrolling stack of three
 * rounded cards filled with bars and circles. Each placeholder shape follows one modifier pattern:
 * clip to a shape, fill with the item colour, set a fixed size, then pass the same shape to
 * shimmer. Cards use a second colour with the shared 10 dp corner shape, so bars stand out against
 * the cards behind them. Repeated parts come from fixed-count loops, so the layout reads no data
 * and keeps no state beyond the remembered scroll position.
 */
package ua.com.wl.presentation.screens.order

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

/**
 * Takes no parameters and needs no call order, so it can be shown whenever order data is not yet
 * available.
 */
@Composable
fun OrderScreenShimmer() {
    // Item colour fills every individual bar and circle, while the card colour below fills only
    // the grouping backgrounds.
    val itemShimmer = colorResource(R.color.color_background_item_shimmer)
    val cardShimmer = colorResource(R.color.color_background_card_shimmer)
    // One shared instance rounds both the card backgrounds and the bars, so changing this radius
    // changes both together.
    val roundedShape = RoundedCornerShape(10.dp)

    // Padding comes before verticalScroll, so the 16 dp inset sits outside the scrolling viewport
    // and does not scroll away with the content.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header card, with a title and value line on top and an avatar with two text lines below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardShimmer, roundedShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Clip comes before background, so the rectangular fill is cut to the rounded
                // outline, and size then fixes the bar at 100 by 14 dp.
                Box(
                    modifier = Modifier
                        .clip(roundedShape)
                        .background(itemShimmer, RectangleShape)
                        .size(100.dp, 14.dp)
                        .shimmer(roundedShape)
                )

                // The weighted spacer takes all leftover row width, which pushes the 50 dp bar
                // against the end padding.
                Spacer(modifier = Modifier.weight(1f))

                Box(
                    modifier = Modifier
                        .clip(roundedShape)
                        .background(itemShimmer, RectangleShape)
                        .size(50.dp, 14.dp)
                        .shimmer(roundedShape)
                )
            }
            // This row has no end padding, so only the start and bottom insets of 16 dp frame the
            // avatar block.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding is applied before clip, so the 8 dp gap to the text lies outside the 50
                // dp circle and is not filled.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(CircleShape)
                        .background(itemShimmer, RectangleShape)
                        .size(50.dp)
                        .shimmer(CircleShape)
                )

                // These two bars of 100 and 150 dp stack on the avatar's right and are centred as
                // a group against it by the row's vertical alignment.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .clip(roundedShape)
                            .background(itemShimmer, RectangleShape)
                            .size(100.dp, 20.dp)
                            .shimmer(roundedShape)
                    )

                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(roundedShape)
                            .background(itemShimmer, RectangleShape)
                            .size(150.dp, 14.dp)
                            .shimmer(roundedShape)
                    )
                }
            }
        }

        // Vertical padding sits before background, so the 8 dp gaps above and below the card stay
        // unfilled and separate it from its neighbours.
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .background(cardShimmer, roundedShape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 11 dp top and bottom padding plus the 24 dp circle give this row a height of 46
            // dp, which the other children centre against.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp, end = 8.dp, bottom = 11.dp)
                    .clip(CircleShape)
                    .background(itemShimmer, RectangleShape)
                    .size(24.dp)
                    .shimmer(CircleShape)
            )

            Box(
                modifier = Modifier
                    .clip(roundedShape)
                    .background(itemShimmer, RectangleShape)
                    .size(100.dp, 14.dp)
                    .shimmer(roundedShape)
            )

            // Pushes the run of small circles to the end of the card.
            Spacer(modifier = Modifier.weight(1f))

            // The last circle keeps a gap to the card's end edge
            for (index in 0 until 5) {
                // Each circle takes 2 dp of start padding plus 16 dp, and the last adds 16 dp at
                // the end, so the run is 5 × 18 + 16 = 106 dp wide.
                Box(
                    modifier = Modifier
                        .padding(start = 2.dp, end = if (index == 4) 16.dp else 0.dp)
                        .clip(CircleShape)
                        .background(itemShimmer, RectangleShape)
                        .size(16.dp)
                        .shimmer(CircleShape)
                )
            }
        }

        // Table-style card, with a header strip, two data rows with dividers and three label/value
        // summary rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardShimmer, roundedShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top corners are rounded, matching the card's 10 dp radius, so the strip
            // sits flush in the card's top edge while its bottom edge stays square.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(itemShimmer, RectangleShape)
                    .fillMaxWidth()
                    .height(38.dp)
                    .shimmer(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            )

            // Each pass draws one data row followed by a divider, so a divider also appears after
            // the second row.
            for (row in 0 until 2) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clip(roundedShape)
                            .background(itemShimmer, RectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(roundedShape)
                    )

                    // Together with the spacer after each cell, this gives three weight-1 spacers,
                    // so the leftover width is split into equal thirds between the label, the two
                    // cells and the end column.
                    Spacer(modifier = Modifier.weight(1f))

                    for (cell in 0 until 2) {
                        // The 16 dp padding on all sides makes each 30 by 14 dp cell take up 62 by
                        // 46 dp.
                        Box(
                            modifier = Modifier
                                .padding(16.dp)
                                .clip(roundedShape)
                                .background(itemShimmer, RectangleShape)
                                .size(30.dp, 14.dp)
                                .shimmer(roundedShape)
                        )

                        Spacer(modifier = Modifier.weight(1f))
                    }

                    // The 20 dp vertical padding plus two 14 dp bars and the 8 dp gap make this
                    // column 76 dp tall, which sets the row height.
                    Column(
                        modifier = Modifier.padding(vertical = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier
                                .clip(roundedShape)
                                .background(itemShimmer, RectangleShape)
                                .size(50.dp, 14.dp)
                                .shimmer(roundedShape)
                        )

                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clip(roundedShape)
                                .background(itemShimmer, RectangleShape)
                                .size(50.dp, 14.dp)
                                .shimmer(roundedShape)
                        )
                    }
                }

                // The divider uses the separator colour rather than a shimmer colour.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    thickness = 1.dp,
                    color = colorResource(R.color.color_separator_small)
                )
            }

            // Separates the last divider from the summary rows below it.
            Spacer(modifier = Modifier.height(16.dp))

            // Each summary row is a 100 dp label bar and a 50 dp value bar, with the value pushed
            // toward the end by the weighted spacer.
            for (row in 0 until 3) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .clip(roundedShape)
                            .background(itemShimmer, RectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(roundedShape)
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    Box(
                        modifier = Modifier
                            .clip(roundedShape)
                            .background(itemShimmer, RectangleShape)
                            .size(50.dp, 14.dp)
                            .shimmer(roundedShape)
                    )
                }
            }

            // Adds to the last row's 8 dp bottom padding, giving 16 dp below the final row inside
            // the card.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
