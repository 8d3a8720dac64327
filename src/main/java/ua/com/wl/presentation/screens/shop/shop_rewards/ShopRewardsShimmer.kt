/*
 * Draws a placeholder layout for the shop rewards section using fixed-size rounded bars instead of
 * real content. A 150×20 title bar sits above a full-width rounded card that holds one label bar
 * and a row with two bars pushed to opposite edges. The outer bar and the card get the shimmer
 * modifier, and the inner bars are drawn on top of the card.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun ShopRewardsShimmer() {
    // colorItem fills the outer bar and the card. colorValue fills the bars inside the card so
    // they show up against the card's background.
    val colorItem = colorResource(R.color.color_background_item_shimmer)
    val colorValue = colorResource(R.color.color_modal_primary)
    // One shape is shared by clip and shimmer, so the fill and the effect follow the same 10.dp
    // rounded corners.
    val cornerShape = RoundedCornerShape(10.dp)

    Column(
        modifier = Modifier
            .padding(all = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .clip(cornerShape)
                .background(colorItem)
                .size(width = 150.dp, height = 20.dp)
                .shimmer(cornerShape)
        )
        // Padding is applied before clip and background, so the 16.dp top gap sits outside the
        // painted area and stays transparent. The card has no fixed height, so its height comes
        // from the bars inside it plus their padding.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(cornerShape)
                .background(colorItem)
                .fillMaxWidth()
                .shimmer(cornerShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner bars get no shimmer call of their own; they sit inside the card, which
            // already has one.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp)
                    .clip(cornerShape)
                    .background(colorValue)
                    .size(width = 150.dp, height = 14.dp)
            )
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .clip(cornerShape)
                        .background(colorValue)
                        .size(width = 100.dp, height = 14.dp)
                )
                // The weighted Spacer takes all leftover row width, which pushes the second bar to
                // the right edge. For example, a 360.dp card minus 32.dp of padding leaves 328.dp,
                // and the two 100.dp bars leave 128.dp for the spacer.
                Spacer(modifier = Modifier.weight(1F))
                Box(
                    modifier = Modifier
                        .clip(cornerShape)
                        .background(colorValue)
                        .size(width = 100.dp, height = 14.dp)
                )
            }
        }
    }
}
