/*
 * Draws a fixed skeleton of grey placeholder blocks laid out like the pre-order screen, with each
 * block animated by the project's shimmer modifier. A single composable builds a scrolling column
 * of four card-like sections, and each card is a Column with its own background. Every block uses
 * the same modifier order: clip, then a rectangular background, then size, then shimmer with the
 * shape used for the clip. The only shared values are two colours and three shapes resolved at the
 * top of the function; the composable holds no state and takes no input, so each composition
 * yields the same tree.
 */
package ua.com.wl.presentation.screens.pre_order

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
 * Takes no parameters and reads only colour resources, so recomposition can change only the
 * resolved colours, never the layout.
 */
@Composable
fun PreOrderScreenShimmer() {
    // The item colour fills every individual placeholder block and the header strips, while the
    // card colour below fills the section backgrounds behind them.
    val backgroundColorShimmer = colorResource(R.color.color_background_item_shimmer)
    val backgroundColorCsShimmer = colorResource(R.color.color_background_card_shimmer)

    val largeRoundedCornerShape = RoundedCornerShape(10.dp)
    // Rounds only the top corners so a full-width header strip sits flush in the top of a card
    // whose background uses the 10dp all-corner shape, leaving the card's bottom corners visible.
    val headerTopRoundedCornerShape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp
    )
    // A plain rectangle is enough for the block backgrounds because each block is clipped to its
    // real shape before the background is drawn.
    val rectangleShape = RectangleShape

    // Padding comes before fillMaxSize, so the sections fill the screen minus a 16dp inset, and
    // verticalScroll lets the four cards scroll when their combined height exceeds the screen.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // First card: a 38dp header strip, two left-aligned bars, then a row pairing a circle with
        // two stacked bars.
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .background(backgroundColorCsShimmer, largeRoundedCornerShape)
        ) {
            // Clip comes first so the background and the shimmer stay inside the top-rounded
            // shape; width follows the card and height is fixed at 38dp.
            Box(
                modifier = Modifier
                    .clip(headerTopRoundedCornerShape)
                    .background(backgroundColorShimmer, rectangleShape)
                    .fillMaxWidth(1.0f)
                    .height(38.dp)
                    .shimmer(headerTopRoundedCornerShape)
            )

            // Padding precedes clip, so the 16dp start and top insets stay outside the clipped
            // area and only the 50x20dp box is coloured.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
                    .clip(largeRoundedCornerShape)
                    .background(backgroundColorShimmer, rectangleShape)
                    .size(50.dp, 20.dp)
                    .shimmer(largeRoundedCornerShape)
            )

            Box(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clip(largeRoundedCornerShape)
                    .background(backgroundColorShimmer, rectangleShape)
                    .size(100.dp, 14.dp)
                    .shimmer(largeRoundedCornerShape)
            )

            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(1.0f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 8dp end padding sits outside the clip and separates the 50dp circle from the
                // text bars; shimmer gets CircleShape to match the clip.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(CircleShape)
                        .background(backgroundColorShimmer, rectangleShape)
                        .size(50.dp)
                        .shimmer(CircleShape)
                )

                Column {
                    Box(
                        modifier = Modifier
                            .clip(largeRoundedCornerShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(100.dp, 20.dp)
                            .shimmer(largeRoundedCornerShape)
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(largeRoundedCornerShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(150.dp, 14.dp)
                            .shimmer(largeRoundedCornerShape)
                    )
                }
            }
        }

        // Vertical padding is applied before the background, so the 8dp gaps above and below this
        // card show the screen, not the card colour.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(1.0f)
                .background(backgroundColorCsShimmer, largeRoundedCornerShape)
        ) {
            Box(
                modifier = Modifier
                    .clip(headerTopRoundedCornerShape)
                    .background(backgroundColorShimmer, rectangleShape)
                    .fillMaxWidth(1.0f)
                    .height(38.dp)
                    .shimmer(headerTopRoundedCornerShape)
            )
            // Builds two identical rows, each holding a left bar, two small blocks and a right
            // column of two bars.
            repeat(2) { index ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(1.0f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Box(
                        modifier = Modifier
                            .clip(largeRoundedCornerShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(largeRoundedCornerShape)
                    )
                    // Together with the two spacers in the loop below, three weighted spacers
                    // split the row's leftover width equally, one third each, placing the small
                    // blocks evenly between the left bar and the right column.
                    Spacer(modifier = Modifier.weight(1f))
                    // Each small block carries 16dp padding on all sides, making it 46dp tall in
                    // total.
                    repeat(2) {
                        Box(
                            modifier = Modifier
                                .padding(16.dp)
                                .clip(largeRoundedCornerShape)
                                .background(backgroundColorShimmer, rectangleShape)
                                .size(30.dp, 14.dp)
                                .shimmer(largeRoundedCornerShape)
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // With 20dp padding top and bottom plus 14 + 8 + 14dp of bars, this column is
                    // 76dp tall; that is the tallest child, so it sets the row height and the
                    // other blocks are centred within it.
                    Column(
                        modifier = Modifier.padding(vertical = 20.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .clip(largeRoundedCornerShape)
                                .background(backgroundColorShimmer, rectangleShape)
                                .size(50.dp, 14.dp)
                                .shimmer(largeRoundedCornerShape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clip(largeRoundedCornerShape)
                                .background(backgroundColorShimmer, rectangleShape)
                                .size(50.dp, 14.dp)
                                .shimmer(largeRoundedCornerShape)
                        )
                    }
                }
                // Only the first row (index 0) gets a divider, so the two rows are separated by
                // one line and none follows the last row.
                if (index == 0) {
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(1.0f),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.color_separator_small)
                    )
                }
            }
        }

        // No vertical padding here: the 8dp paddings of the second and fourth cards already space
        // this card from its neighbours.
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .background(backgroundColorCsShimmer, largeRoundedCornerShape)
        ) {
            // Three rows, each a 24dp circle followed by a short bar above a 200dp bar.
            repeat(3) { index ->
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(1.0f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The 16dp end padding, placed before the clip, keeps the gap between the
                    // circle and the text column uncoloured.
                    Box(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .clip(CircleShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(24.dp)
                            .shimmer(CircleShape)
                    )
                    Column {
                        Box(
                            modifier = Modifier
                                .clip(largeRoundedCornerShape)
                                .background(backgroundColorShimmer, rectangleShape)
                                .size(100.dp, 14.dp)
                                .shimmer(largeRoundedCornerShape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .clip(largeRoundedCornerShape)
                                .background(backgroundColorShimmer, rectangleShape)
                                .size(200.dp, 14.dp)
                                .shimmer(largeRoundedCornerShape)
                        )
                    }
                }
                // Indexes 0 and 1 get a divider and index 2 does not, giving two dividers between
                // three rows and none under the last one.
                if (index != 2) {
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(1.0f),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.color_separator_small)
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(1.0f)
                .background(backgroundColorCsShimmer, largeRoundedCornerShape)
        ) {
            // The 16dp top spacer matches the 16dp bottom padding of each row below, giving even
            // 16dp spacing at the top, between rows and at the bottom of the card.
            Spacer(modifier = Modifier.height(16.dp))
            repeat(3) {
                // No vertical alignment is given, so children align to the top; both blocks are
                // 14dp tall, so they still line up.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(1.0f)
                ) {
                    Box(
                        modifier = Modifier
                            .clip(largeRoundedCornerShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(largeRoundedCornerShape)
                    )
                    // The weighted spacer takes all remaining width, pushing the 50dp block
                    // against the row's end padding.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .clip(largeRoundedCornerShape)
                            .background(backgroundColorShimmer, rectangleShape)
                            .size(50.dp, 14.dp)
                            .shimmer(largeRoundedCornerShape)
                    )
                }
            }
        }
    }
}
