/*
 * Draws a loading placeholder for the city list: a rounded card with six skeleton rows. Each row
 * has a shimmering bar and a thin divider under it. The bar widths alternate so the rows look like
 * list entries of different lengths.
 */
package ua.com.wl.presentation.screens.city_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun CitySelectorShimmer(
) {
    // The Int overload is percent-based. On a 20dp-tall bar it gives corners of about 2dp, and on
    // the taller card the radius comes out larger.
    val roundedShape = RoundedCornerShape(10)

    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.fillMaxWidth(1f).background(color = colorResource(R.color.color_background_card_shimmer), shape = roundedShape)) {
            repeat(6) {
                // Even rows (0, 2, 4) are 200dp wide and odd rows (1, 3, 5) are 100dp.
                val tailSize = when {
                    (it % 2 == 0) -> 200.dp
                    else -> 100.dp
                }
                Column(Modifier.padding(horizontal = 16.dp)) {
                    // `clip` comes before `background`, so the rectangle background is cut to
                    // rounded corners. `shimmer` uses that same shape.
                    Box(
                        Modifier.padding(vertical = 16.dp).clip(roundedShape).background(color = colorResource(R.color.color_background_item_shimmer), shape = RectangleShape).size(width = tailSize, height = 20.dp).shimmer(roundedShape)
                    )
                    Divider(modifier = Modifier.fillMaxWidth(1f), color = colorResource(R.color.color_separator_small), thickness = 1.dp)
                }
            }
            // Adds space under the last divider so it does not touch the card's bottom edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
