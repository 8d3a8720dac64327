/*
 * Draws a static placeholder layout in a padded, full-width column. It shows one circular image
 * placeholder followed by five rounded bars, each painted in the shimmer background color. Each
 * bar also carries the shimmer modifier. Three bars have fixed sizes, and the last two stretch to
 * the column width.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.recyclerview.widget.OutlinedCalls
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun OrderRateScreenShimmer() {
    // All blocks share this one resource color, so changing the placeholder tint only needs
    // color_background_item_shimmer.
    val shimmerColor = colorResource(R.color.color_background_item_shimmer)
    val roundedShape = RoundedCornerShape(10.dp)
    // Plain Modifier starting point, reused so each child builds its own chain from scratch.
    val defaultModifier = Modifier
    val circleShape = CircleShape
    val rectShape = RectangleShape

    Column(
        modifier = defaultModifier.padding(16.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.Companion.n
    ) {
        // The circle clip comes before the background, so the rectangular background is cut into a
        // circle; the image is expected to be 200dp tall.
        OutlinedCalls.ShimmerImage(
            modifier = defaultModifier
                .clip(circleShape)
                .background(color = shimmerColor, shape = rectShape),
            expectedHeight = 200.dp,
            containerShape = circleShape,
        )

        // Reading the chain from the outside in, the 16dp top padding sits outside the clip. With
        // size 223x20 the box takes 36dp of height, and only the lower 20dp is painted with
        // rounded 10dp corners.
        Box(
            modifier = defaultModifier
                .padding(top = 16.dp)
                .clip(roundedShape)
                .background(color = shimmerColor, shape = rectShape)
                .size(223.dp, 20.dp)
                .shimmer(roundedShape)
        )

        // This bar and the next are shorter, 113dp and 67dp wide by 14dp high, and use the same
        // modifier chain as the bar above.
        Box(
            modifier = defaultModifier
                .padding(top = 16.dp)
                .clip(roundedShape)
                .background(color = shimmerColor, shape = rectShape)
                .size(113.dp, 14.dp)
                .shimmer(roundedShape)
        )

        Box(
            modifier = defaultModifier
                .padding(top = 16.dp)
                .clip(roundedShape)
                .background(color = shimmerColor, shape = rectShape)
                .size(67.dp, 14.dp)
                .shimmer(roundedShape)
        )

        // fillMaxWidth makes this 64dp bar span the column width left after the column's 16dp
        // padding on each side.
        Box(
            modifier = defaultModifier
                .padding(top = 16.dp)
                .clip(roundedShape)
                .background(color = shimmerColor, shape = rectShape)
                .fillMaxWidth()
                .height(64.dp)
                .shimmer(roundedShape)
        )

        // The last bar has a larger 24dp top gap and a 46dp height, and spans the full width like
        // the bar above.
        Box(
            modifier = defaultModifier
                .padding(top = 24.dp)
                .clip(roundedShape)
                .background(color = shimmerColor, shape = rectShape)
                .fillMaxWidth()
                .height(46.dp)
                .shimmer(roundedShape)
        )
    }
}
