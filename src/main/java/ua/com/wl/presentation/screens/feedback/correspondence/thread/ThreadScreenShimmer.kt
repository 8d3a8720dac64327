/*
 * Draws a static loading placeholder for a conversation thread: a title bar, a header row with two
 * pills at opposite ends, a divider, and two message bubbles pinned to the bottom. Every
 * placeholder block is clipped to one shared 16dp rounded shape, filled with the shimmer colour
 * and then given the shimmer modifier with that same shape, so the clip, fill and effect match.
 * The first bubble sits on the right with right-aligned lines and a centred label above it, and
 * the second sits on the left, like the two sides of a chat.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun ThreadScreenShimmer() {
    val shimmerColor = colorResource(R.color.color_background_item_shimmer)
    // Shared by every placeholder block; the bubble card uses its own 10dp corners instead.
    val shape = RoundedCornerShape(16.dp)

    // fillMaxSize is needed for the weighted Spacer below to push the messages to the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes before clip, so the 16dp margin stays outside the rounded, coloured area.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .clip(shape)
                .background(shimmerColor)
                .size(width = 100.dp, height = 14.dp)
                .shimmer(shape),
        )

        // Header row placeholder
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .clip(shape)
                    .background(shimmerColor)
                    .size(width = 50.dp, height = 20.dp)
                    .shimmer(shape),
            )
            // Takes all remaining row width, pushing the second pill to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .clip(shape)
                    .background(shimmerColor)
                    .size(width = 50.dp, height = 20.dp)
                    .shimmer(shape),
            )
        }

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            thickness = 1.dp,
            color = colorResource(R.color.color_thirty),
        )

        // Messages placeholders
        Spacer(modifier = Modifier.weight(1f))
        // Index 0 gives a centred label and a right-aligned bubble; index 1 puts both on the left.
        repeat(2) { index ->
            val isFirst = index == 0
            Box(
                modifier = Modifier
                    .align(if (isFirst) Alignment.CenterHorizontally else Alignment.Start)
                    .padding(horizontal = 16.dp)
                    .clip(shape)
                    .background(shimmerColor)
                    .size(width = 50.dp, height = 14.dp)
                    .shimmer(shape),
            )
            // At 80% width on a 400dp screen this box is 320dp; the 16dp padding applied before
            // the background leaves a 288dp card.
            Box(
                modifier = Modifier
                    .align(if (isFirst) Alignment.End else Alignment.Start)
                    .fillMaxWidth(0.8f)
                    .padding(16.dp)
                    .background(
                        colorResource(R.color.color_background_card_primary),
                        RoundedCornerShape(10.dp),
                    ),
            ) {
                // The inner 16dp padding leaves 256dp of content in that example, so the 200dp
                // lines fit.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalAlignment = if (isFirst) Alignment.End else Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(shimmerColor)
                            .size(width = 200.dp, height = 14.dp)
                            .shimmer(shape),
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(shape)
                            .background(shimmerColor)
                            .size(width = 150.dp, height = 14.dp)
                            .shimmer(shape),
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(shape)
                            .background(shimmerColor)
                            .size(width = 200.dp, height = 14.dp)
                            .shimmer(shape),
                    )
                }
            }
        }
    }
}
