/*
 * Draws a loading skeleton of the transactions history screen: a balance card on top, followed by
 * three transaction cards. Each placeholder block is clipped, filled with the item shimmer color,
 * sized, and then given the shimmer modifier with the same shape it was clipped to. The balance
 * card uses TransactionsHistoryBalanceItemShimmer twice, start-aligned on the left and end-aligned
 * on the right, with a circle centered between them. No state is kept, and both composables read
 * their colors from resources on each composition.
 */
package ua.com.wl.presentation.screens.history.transactions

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * Stacks a 50dp and a 100dp wide bar, both 20dp tall, and aligns them with the given horizontal
 * alignment, so Alignment.End lines the shorter bar up with the right edge of the longer one.
 */
@Composable
fun TransactionsHistoryBalanceItemShimmer(
    horizontal: Alignment.Horizontal
) {
    val backgroundItemShimmer = colorResource(id = R.color.color_background_item_shimmer)
    val shapeRound = RoundedCornerShape(10.dp)
    Column(
        horizontalAlignment = horizontal,
    ) {
        // Clipping comes before background so the fill takes the rounded corners, and shimmer gets
        // the same shape so its highlight stays inside them.
        Box(
            modifier = Modifier
                .clip(shapeRound)
                .background(color = backgroundItemShimmer)
                .size(width = 50.dp, height = 20.dp)
                .shimmer(shapeRound)
        )
        // Padding is applied before clip and background, so the 8dp gap stays outside the filled
        // area instead of being painted.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .clip(shapeRound)
                .background(color = backgroundItemShimmer)
                .size(width = 100.dp, height = 20.dp)
                .shimmer(shapeRound)
        )
    }
}

@Composable
fun TransactionsHistoryScreenShimmer() {
    val backgroundItemShimmer = colorResource(id = R.color.color_background_item_shimmer)
    val shapeRound = RoundedCornerShape(10.dp)
    // Only the top corners are rounded, so the header bar follows the card's rounded top while its
    // bottom edge stays straight against the content below.
    val shapeRoundCard = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The card corners come from background with a shape rather than clip, so the rounded fill
        // is drawn behind the children without clipping them.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth(fraction = 1f)
                .background(
                    color = colorResource(id = R.color.color_background_card_shimmer),
                    shape = shapeRound
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .clip(shapeRoundCard)
                    .background(color = backgroundItemShimmer)
                    .fillMaxWidth(fraction = 1f)
                    .height(34.dp)
                    .shimmer(shapeRoundCard)
            )
            // The two balance items take only their own width, and the weighted box in between
            // takes the rest of the row, so the circle is centered in the leftover space.
            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                TransactionsHistoryBalanceItemShimmer(Alignment.Start)
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The align call overrides the parent's TopStart content alignment for this
                    // child, centering the circle within the weighted box.
                    Box(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .clip(CircleShape)
                            .background(color = backgroundItemShimmer)
                            .size(48.dp)
                            .shimmer(CircleShape)
                    )
                }
                TransactionsHistoryBalanceItemShimmer(Alignment.End)
            }
        }
        // The range 0..2 is inclusive, so three transaction card placeholders are drawn; the loop
        // variable is not read.
        for (item in 0..2) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                    .fillMaxWidth(fraction = 1f)
                    .background(
                        color = colorResource(id = R.color.color_background_card_shimmer),
                        shape = shapeRound
                    ),
                horizontalAlignment = Alignment.Start,
            ) {
                // This small bar sits 16dp in from the card's start and top edges, above the icon
                // row.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .clip(shapeRound)
                        .background(color = backgroundItemShimmer)
                        .size(width = 24.dp, height = 14.dp)
                        .shimmer(shapeRound)
                )
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(CircleShape)
                            .background(color = backgroundItemShimmer)
                            .size(24.dp)
                            .shimmer(CircleShape)
                    )
                    Box(
                        modifier = Modifier
                            .clip(shapeRound)
                            .background(color = backgroundItemShimmer)
                            .size(width = 150.dp, height = 20.dp)
                            .shimmer(shapeRound)
                    )
                    // The weighted Spacer takes all the free width in the row, pushing the 50dp
                    // bar against the row's end padding.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .clip(shapeRound)
                            .background(color = backgroundItemShimmer)
                            .size(width = 50.dp, height = 20.dp)
                            .shimmer(shapeRound)
                    )
                }
                // Because padding comes first, fillMaxWidth fills only the width left after 16dp
                // start and 22dp end insets, so this line stops short of the card's right edge.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 22.dp)
                        .clip(shapeRound)
                        .background(color = backgroundItemShimmer)
                        .fillMaxWidth(fraction = 1f)
                        .height(14.dp)
                        .shimmer(shapeRound)
                )
                // The bottom padding gives the card its 16dp lower inset, since the card Column
                // itself has no inner padding.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, bottom = 16.dp)
                        .clip(shapeRound)
                        .background(color = backgroundItemShimmer)
                        .size(width = 150.dp, height = 14.dp)
                        .shimmer(shapeRound)
                )
            }
        }
    }
}
