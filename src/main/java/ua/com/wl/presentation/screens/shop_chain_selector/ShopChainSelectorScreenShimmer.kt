/*
 * Draws a fixed placeholder layout for the shop chain selector: one header card, then three
 * identical item cards. Two colors are read once, the card color for card backgrounds and the item
 * color for the placeholder shapes. Each placeholder pads, clips to a shape, fills with a
 * rectangle background that the clip trims to that shape, sizes itself, and then applies shimmer
 * with the same shape so the effect follows the outline. The function takes no parameters or
 * state, and all sizes are fixed dp values.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 *  [ShopChainSelectorScreenShimmer] is [Composable] view for Shimmer effect for shop selector screens
 */
@Composable
fun ShopChainSelectorScreenShimmer(
) {
    val itemColor = colorResource(id = R.color.color_background_item_shimmer)
    val cardColor = colorResource(id = R.color.color_background_card_shimmer)
    // The 10dp corner shape is shared by every card and bar. The footer strip reuses the same
    // radius on its bottom corners so it lines up with the card edge.
    val shape = RoundedCornerShape(10.dp)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row holds a 24dp circle, a 100x20 bar, a flexible gap and a 50x20 bar, all
        // inside one rounded card.
        Row(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .fillMaxWidth()
                .background(cardColor, shape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes before clip, so the 16dp and 8dp insets stay outside the colored
            // circle and only the 24dp area is drawn.
            Box(
                modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .clip(CircleShape)
                .background(itemColor, RectangleShape)
                .size(24.dp)
                .shimmer(CircleShape)
            )
            Box(
                modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .clip(shape)
                .background(itemColor, RectangleShape)
                .size(width = 100.dp, height = 20.dp)
                .shimmer(shape)
            )
            // With fill set to true, the weight takes all leftover width so the last bar sits at
            // the right edge. On a 360dp screen, the 16dp column padding leaves 328dp. The fixed
            // parts use 48 + 100 + 66 = 214dp, so the spacer gets 114dp.
            Spacer(modifier = Modifier.weight(1f, true))
            Box(
                modifier = Modifier
                .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                .clip(shape)
                .background(itemColor, RectangleShape)
                .size(width = 50.dp, height = 20.dp)
                .shimmer(shape)
            )
        }
        // Three cards stand in for list entries; the count is fixed.
        repeat(3){
            // The vertical padding sits outside the background, so adjacent cards end up with 4 +
            // 4 = 8dp of gap between them.
            Column(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .fillMaxWidth()
                    .background(cardColor, shape),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 50dp circle is followed by an 8dp gap before the two text bars.
                    Box(
                        modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(CircleShape)
                        .background(itemColor, RectangleShape)
                        .size(50.dp)
                        .shimmer(CircleShape)
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier
                            .clip(shape)
                            .background(itemColor, RectangleShape)
                            .size(width = 100.dp, height = 20.dp)
                            .shimmer(shape)
                        )
                        // The shorter, thinner second bar sits 8dp under the 100x20 one.
                        Box(
                            modifier = Modifier
                            .padding(top = 8.dp)
                            .clip(shape)
                            .background(itemColor, RectangleShape)
                            .size(width = 50.dp, height = 14.dp)
                            .shimmer(shape)
                        )
                    }
                }
                // The strip spans the full card width and rounds only its bottom corners, so it
                // meets the card's lower 10dp corners while keeping a square top edge against the
                // row above.
                Box(
                    modifier = Modifier
                    .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                    .background(itemColor, RectangleShape)
                    .fillMaxWidth()
                    .height(30.dp)
                    .shimmer(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                )
            }
        }
    }
}
