/*
 * Draws a loading placeholder for the notifications history: four stacked cards, each with grey
 * bars and a circle where the real content would sit. Each bar is a Box whose modifier pads it
 * first, then clips and fills it with the light colour, then sizes it and applies the shimmer
 * effect. Because padding comes before clip and background, the padding stays outside the coloured
 * shape. The cards use the darker colour as their background.
 */
package ua.com.wl.presentation.screens.history.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun NotificationsHistoryScreenShimmer() {
    // The value is a percentage of each shape's size, so corner radii grow with the element.
    val shape = RoundedCornerShape(10)
    val light = colorResource(id = R.color.color_background_item_shimmer)
    val dark = colorResource(id = R.color.color_background_card_shimmer)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Four cards are drawn, each with 4.dp of vertical padding around it.
        repeat(4) {
            Column(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth()
                    .background(color = dark, shape = shape),
            ) {
                // A small 24×14 bar at the card's top-left.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .clip(shape = shape)
                        .background(color = light, shape = RectangleShape)
                        .size(width = 24.dp, height = 14.dp)
                        .shimmer(shape = shape)
                )
                // A row holding a 24.dp circle followed by a 150-wide, 20-high bar, with 8.dp
                // between them.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(shape = CircleShape)
                            .background(color = light, shape = RectangleShape)
                            .size(size = 24.dp)
                            .shimmer(shape = CircleShape)
                    )
                    Box(
                        modifier = Modifier
                            .clip(shape = shape)
                            .background(color = light, shape = RectangleShape)
                            .size(width = 150.dp, height = 20.dp)
                            .shimmer(shape = shape)
                    )
                }
                // Fills the card width minus 16.dp on the start side and 22.dp on the end side.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 22.dp)
                        .clip(shape = shape)
                        .background(color = light, shape = RectangleShape)
                        .fillMaxWidth(fraction = 1F)
                        .height(14.dp)
                        .shimmer(shape = shape)
                )
                // This shorter last line carries the 16.dp bottom padding that closes the card.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, bottom = 16.dp)
                        .clip(shape = shape)
                        .background(color = light, shape = RectangleShape)
                        .size(width = 150.dp, height = 14.dp)
                        .shimmer(shape = shape)
                )
            }
        }
    }
}
