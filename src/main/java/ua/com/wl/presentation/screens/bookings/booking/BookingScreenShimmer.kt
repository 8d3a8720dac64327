/*
 * Draws the loading placeholder for the booking screen: a dashed separator followed by a row of
 * two equal-width animated placeholder blocks. Both elements are emitted directly, so the caller's
 * layout decides how they stack. Each block is clipped to a circle shape and passes that same
 * shape to the shimmer modifier, so the colour and the shimmer share one outline.
 */
package ua.com.wl.presentation.screens.bookings.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.HorizontalDashedDivider
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun BookingScreenShimmer() {
    HorizontalDashedDivider(modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.color_separator_small)
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each of the two boxes has weight 1f, so each takes half of the row's width.
        repeat(2) {
            val shape = CircleShape
            // Padding comes before clip, so the 16dp margin stays outside the coloured area. With
            // a 50dp height and a wider width, CircleShape rounds the ends into a pill. The
            // RectangleShape background is cut to that outline by the earlier clip.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .clip(shape)
                    .background(
                        colorResource(R.color.color_background_item_shimmer),
                        RectangleShape
                    )
                    .height(50.dp)
                    .weight(1f)
                    .shimmer(shape)
            )
        }
    }
}
