/*
 * Draws a loading placeholder for a pre-orders list: a vertically scrollable column of three
 * identical card skeletons, each built from grey blocks that are passed to the shimmer modifier.
 * Colors come from resources, and the rounded shapes are created once and shared by every block.
 * Most blocks use the 10dp rounded shape, the header strip uses a top-only rounded shape, and the
 * avatar block uses a circle. The function takes no parameters and holds no state, so each card is
 * the same on every composition.
 */
package ua.com.wl.presentation.screens.purchases.pre_orders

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.HorizontalDashedDivider
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
internal fun PreOrdersScreenShimmer() {
    // Resolved once and reused as the fill for every block; the card body behind the blocks uses a
    // separate shimmer background resource.
    val shimmerColor: Color = colorResource(id = R.color.color_background_item_shimmer)
    val shape: RoundedCornerShape = RoundedCornerShape(10.dp)
    // Only the upper corners are rounded, so the header strip follows the card's 10dp top corners
    // while its bottom edge meets the content below squarely.
    val topShape: RoundedCornerShape =
        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)

    // Padding comes before fillMaxSize and verticalScroll, so the 12dp top gap stays outside the
    // scrolling area and does not move with the cards.
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card count is a fixed 3 and does not depend on any data.
        repeat(3) {
            // Padding is applied before background, so the 16dp side and 4dp vertical gaps stay
            // unpainted between cards; swapping the order would paint the card into its margins.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .background(
                        shape = shape,
                        color = colorResource(R.color.color_background_card_shimmer)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The clip comes before the rectangular background, so the fill is cut to
                // topShape; the same shape is also handed to shimmer so the effect follows that
                // outline.
                Box(
                    modifier = Modifier
                        .clip(topShape)
                        .background(shimmerColor, shape = RectangleShape)
                        .fillMaxWidth()
                        .height(38.dp)
                        .shimmer(topShape)
                )
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(50.dp, 20.dp)
                            .shimmer(shape)
                    )
                    // A weight of 1 with fill = true gives this spacer all leftover width, which
                    // pushes the 100dp block to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f, true))
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(shape)
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The padding sits before the clip, so the 8dp gap to the text blocks stays
                    // outside the circle and is not painted.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(CircleShape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(50.dp)
                            .shimmer(CircleShape)
                    )
                    // The stacked lines are 20dp + 4dp + 14dp = 38dp tall, so with
                    // CenterVertically they center against the 50dp circle with 6dp to spare above
                    // and below.
                    Column {
                        Box(
                            modifier = Modifier
                                .clip(shape)
                                .background(shimmerColor, shape = RectangleShape)
                                .size(100.dp, 20.dp)
                                .shimmer(shape)
                        )

                        // The 4dp top padding is outside the clip, so it separates the two lines
                        // without being filled.
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .clip(shape)
                                .background(shimmerColor, shape = RectangleShape)
                                .size(150.dp, 14.dp)
                                .shimmer(shape)
                        )
                    }

                }
                // Unlike the other rows, this one has no end padding and aligns to Top; both
                // blocks sit at the left, 8dp apart.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(50.dp, 14.dp)
                            .shimmer(shape)
                    )

                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(shape)
                    )
                }
                // The dashed line spans the full card width, with no side padding, and separates
                // the body from the footer row.
                HorizontalDashedDivider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.color_separator_small)
                )
                // The footer repeats the layout of the first body row: a 50dp block on the left
                // and a 100dp block pushed to the right.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(50.dp, 14.dp)
                            .shimmer(shape)
                    )
                    // The same weighted spacer pushes the following block to the right end of the
                    // footer.
                    Spacer(modifier = Modifier.weight(1f, true))
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor, shape = RectangleShape)
                            .size(100.dp, 14.dp)
                            .shimmer(shape)
                    )
                }
            }
        }
    }
}
