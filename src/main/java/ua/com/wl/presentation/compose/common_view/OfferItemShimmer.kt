package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * Placeholder of an offer card while the offers load: image, name and price as shimmering blocks.
 */
@Composable
fun OfferItemShimmer(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        // One 10 dp rounded shape is shared by all three blocks.
        val shape = RoundedCornerShape(10.dp)
        // This is the image block: full width at a 1.5 ratio, so a 300 dp wide card gives a 200 dp
        // tall block.
        Column(Modifier.fillMaxWidth().aspectRatio(1.5f).shimmer(shape)) {}
        // This is the name line: 80% of the width and 16 dp tall, 8 dp under the image.
        Column(Modifier.padding(top = 8.dp).fillMaxWidth(0.8f).height(16.dp).shimmer(shape)) {}
        // This is the price line: the same height, at 40% of the width.
        Column(Modifier.padding(top = 8.dp).fillMaxWidth(0.4f).height(16.dp).shimmer(shape)) {}
    }
}
