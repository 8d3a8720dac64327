/*
 * Draws a fixed loading placeholder for the orders list: three identical cards, each built from
 * grey rounded or circular boxes that the shimmer modifier animates. Every box uses the same
 * modifier order. Padding comes first so spacing stays outside the coloured area, then clip, so
 * the background fill takes the shape. Then comes a fixed size, and last shimmer with the same
 * shape, so the animated highlight matches the clipped outline. Apart from the remembered scroll
 * state, nothing here holds state or reads data.
 */
package ua.com.wl.presentation.screens.purchases.orders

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun OrdersScreenShimmer() {
    // One 10 dp rounded shape serves the card backgrounds and all rectangular bars, so their
    // corners match.
    val shape = RoundedCornerShape(10.dp)
    val shimmerColor = colorResource(id = R.color.color_background_item_shimmer)

    // verticalScroll is passed enabled = false, so the user can't scroll. The column still
    // measures its children with unbounded height, so cards taller than the screen keep their size
    // instead of being squeezed.
    Column(Modifier
        .padding(top = 12.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState(), false)
    ) {
        // Always exactly three cards; the count does not depend on how many orders exist.
        repeat(3) {
            // The card uses a separate card shimmer colour, so the bars drawn in shimmerColor
            // stand out against it. The 16 dp horizontal padding sits outside the background.
            Column(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.color_background_card_shimmer),
                        shape
                    )
            ) {
                // Header row: a 50×20 dp bar on the left and five dots on the right.
                Row(
                    Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clip(shape = shape)
                            .background(shimmerColor)
                            .size(50.dp, 20.dp)
                            .shimmer(shape)
                    )
                    // With weight 1 and fill = true, the spacer takes all the leftover width,
                    // which pushes the dots to the card's end edge.
                    Spacer(modifier = Modifier.weight(1f, true))
                    // Five 16 dp circles, each with a 2 dp start gap, take 5 × 18 = 90 dp.
                    repeat(5) {
                        Box(
                            modifier = Modifier
                                .padding(start = 2.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                .clip(shape = CircleShape)
                                .background(shimmerColor)
                                .size(16.dp)
                                .shimmer(CircleShape)
                        )
                    }
                }
                // The 16 dp start padding lines this bar up with the header content above.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .clip(shape = shape)
                        .background(shimmerColor)
                        .size(100.dp, 14.dp)
                        .shimmer(shape)
                )
                // A 50 dp circle, then two stacked bars of 100×20 and 150×14 dp, separated by 4
                // dp.
                Row(
                    Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(shape = CircleShape)
                            .background(shimmerColor)
                            .size(50.dp)
                            .shimmer(CircleShape)
                    )
                    Column {
                        Box(
                            modifier = Modifier
                                .clip(shape = shape)
                                .background(shimmerColor)
                                .size(100.dp, 20.dp)
                                .shimmer(shape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .clip(shape = shape)
                                .background(shimmerColor)
                                .size(150.dp, 14.dp)
                                .shimmer(shape)
                        )
                    }
                }
                // Three rows of bar pairs, 100 dp and 50 dp wide with an 8 dp gap, each row
                // followed by 8 dp of bottom padding.
                repeat(3) {
                    Row(
                        Modifier
                            .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                                .clip(shape = shape)
                                .background(shimmerColor)
                                .size(100.dp, 14.dp)
                                .shimmer(shape)
                        )
                        Box(
                            modifier = Modifier
                                .clip(shape = shape)
                                .background(shimmerColor)
                                .size(50.dp, 14.dp)
                                .shimmer(shape)
                        )
                    }
                }
                // Adds 8 dp below the last row, so the card ends with 16 dp of space under the
                // bars.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
