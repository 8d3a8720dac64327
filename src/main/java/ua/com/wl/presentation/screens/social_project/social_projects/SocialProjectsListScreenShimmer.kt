/*
 * Draws a fixed placeholder layout of two identical cards, stacked in a vertically scrolling
 * column, built only from colored blocks. Each block follows the same chain: clip to a shape, fill
 * with the shared item color, set a fixed size, then apply the project's shimmer modifier with
 * that same shape. The function takes no parameters, and the scroll state is the only state it
 * keeps.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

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
fun SocialProjectsListScreenShimmer() {
    // Read once and shared by every block. The card background color is instead read inline inside
    // the loop, once per card.
    val colorItemShimmer = colorResource(id = R.color.color_background_item_shimmer)
    // These are plain Ints turned into dp at each use, so 200 becomes 200.dp.
    val sizeShimmer2 = 200
    val sizeShimmer3 = 20
    val sizeShimmer4 = 50
    val sizeShimmer5 = 14
    val padding5 = 4
    val padding7 = 8
    val cornerShapeShimmer1 = RoundedCornerShape(10.dp)
    // The 12dp top padding is applied before the scroll, so it stays outside the scrolling area.
    // rememberScrollState keeps the scroll offset across recompositions.
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card count is fixed at two. Each card is about 354dp tall: 4 outer + 228 image + 66
        // header row + 52 lower column + 4 outer. Two cards plus the 12dp top padding come to
        // about 720dp, which can exceed a short screen, so the column scrolls.
        repeat(2) {
            // The padding comes before the background, so the 16dp side margins and 4dp vertical
            // gaps stay uncolored. The card fill uses the same 10dp rounding as the blocks.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = padding5.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.color_background_card_shimmer),
                        shape = cornerShapeShimmer1
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the top corners are rounded, to match the card's 10dp corners so the block
                // sits flush at the card's top. The bottom is square because more rows follow
                // directly below it.
                Box(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = 10.dp, topEnd = 10.dp,
                                bottomStart = 0.dp, bottomEnd = 0.dp
                            )
                        )
                        .background(
                            color = colorItemShimmer,
                            shape = RectangleShape
                        )
                        .fillMaxWidth()
                        .height((228).dp)
                        .shimmer(
                            shape = RoundedCornerShape(
                                topStart = 10.dp, topEnd = 10.dp,
                                bottomStart = 0.dp, bottomEnd = 0.dp
                            )
                        )
                )
                // This row is 66dp tall: the 50dp circle is the tallest child, plus 8dp of padding
                // above and below. The 20dp bar is centered vertically against the circle.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // After the clip, the RectangleShape background only fills the already rounded
                    // area. The shape that shows comes from clip and the one passed to shimmer.
                    Box(
                        modifier = Modifier
                            .clip(cornerShapeShimmer1)
                            .background(
                                color = colorItemShimmer,
                                shape = RectangleShape
                            )
                            .size(
                                width = sizeShimmer2.dp,
                                height = sizeShimmer3.dp
                            )
                            .shimmer(cornerShapeShimmer1)
                    )
                    // The weighted spacer takes whatever width is left after the 200dp bar and the
                    // 50dp circle, which pushes the circle to the end. If nothing is left, the
                    // spacer is zero wide.
                    Spacer(modifier = Modifier.weight(1f))
                    // clip and shimmer both use CircleShape, and the 50dp square size makes the
                    // result a full circle.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                color = colorItemShimmer,
                                shape = RectangleShape
                            )
                            .size(sizeShimmer4.dp)
                            .shimmer(CircleShape)
                    )
                }
                // This column has padding at the sides and bottom only, because the row above
                // already supplies 8dp of space on top.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A short 50x14 bar, reusing sizeShimmer4 (also the circle's diameter) as its
                    // width.
                    Box(
                        modifier = Modifier
                            .clip(cornerShapeShimmer1)
                            .background(
                                color = colorItemShimmer,
                                shape = RectangleShape
                            )
                            .size(
                                width = sizeShimmer4.dp,
                                height = sizeShimmer5.dp
                            )
                            .shimmer(cornerShapeShimmer1)
                    )
                    // The top padding of padding7 (8dp) separates this row from the short bar
                    // above.
                    Row(
                        modifier = Modifier
                            .padding(top = padding7.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .clip(cornerShapeShimmer1)
                                .background(
                                    color = colorItemShimmer,
                                    shape = RectangleShape
                                )
                                .size(
                                    width = (100).dp,
                                    height = sizeShimmer5.dp
                                )
                                .shimmer(cornerShapeShimmer1)
                        )
                        // Same weighted-spacer pattern as the header row: the two 100dp bars end
                        // up at opposite edges, using 200dp of the row's width.
                        Spacer(modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier
                                .clip(cornerShapeShimmer1)
                                .background(
                                    color = colorItemShimmer,
                                    shape = RectangleShape
                                )
                                .size(
                                    width = (100).dp,
                                    height = sizeShimmer5.dp
                                )
                                .shimmer(cornerShapeShimmer1)
                        )
                    }
                }
            }
        }
    }
}
