/*
 * Draws a loading placeholder for the promotions screen: a scrolling column of two identical
 * skeleton cards. Each card has a tall image block, a title bar, and a row with a short text bar
 * on the left and a small badge on the right. Every block is clipped, filled with the shimmer
 * color, and then given the shimmer effect using the same shape as its clip, so the animated
 * highlight stays inside the rounded corners. The card backgrounds use their own color resource.
 */
package ua.com.wl.presentation.screens.promotions

import androidx.compose.foundation.background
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
fun PromotionsScreenShimmer() {
    // Resolved once and shared by every bar. The card background resolves its own resource inside
    // the loop.
    val shimmerColor = colorResource(id = R.color.color_background_item_shimmer)
    val cardRadius = 10.dp

    // Shared by the card backgrounds and the small bars, so all of them get the same 10dp corners.
    val shape = RoundedCornerShape(cardRadius)

    // The column fills the screen and can scroll vertically if the two cards need more height than
    // is available.
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // Always two placeholder cards; the count does not depend on any data.
        repeat(2) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.color_background_card_shimmer),
                        shape = shape
                    ),
            ) {
                // Image area: only the top corners are rounded, to match the card's rounded top,
                // and the bottom edge stays square where the text part begins. The clip shapes the
                // block, so the background itself can use RectangleShape.
                Box(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = cardRadius,
                                topEnd = cardRadius
                            )
                        )
                        .background(
                            color = shimmerColor,
                            shape = RectangleShape,
                        )
                        .fillMaxWidth()
                        .height(208.dp)
                        .shimmer(
                            shape = RoundedCornerShape(
                                topStart = cardRadius,
                                topEnd = cardRadius
                            )
                        )
                )
                // Title bar, 250 by 20dp, inset 16dp from the card's start and from the image
                // above it.
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp
                        )
                        .clip(shape)
                        .background(
                            color = shimmerColor,
                            shape = RectangleShape,
                        )
                        .size(width = 250.dp, height = 20.dp)
                        .shimmer(shape),
                )
                // Footer row. Its 16dp bottom padding gives the card its lower margin, and both
                // bars are centred vertically.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(shape = shape)
                            .background(
                                color = shimmerColor,
                                shape = RectangleShape,
                            )
                            .size(width = 150.dp, height = 14.dp)
                            .shimmer(shape)
                    )

                    // The weighted spacer takes all leftover width, which pushes the 50dp badge to
                    // the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .clip(shape = shape)
                            .background(
                                color = shimmerColor,
                                shape = RectangleShape,
                            )
                            .size(width = 50.dp, height = 20.dp)
                            .shimmer(shape)
                    )
                }
            }
        }
    }
}
