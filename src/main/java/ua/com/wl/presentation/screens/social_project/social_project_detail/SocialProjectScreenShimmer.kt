/*
 * Draws a fixed skeleton of the social project detail screen. It is a padded, scrollable column
 * holding one rounded card filled with placeholder bars, a circle and two dividers. Each
 * placeholder clips to its shape, fills with the shimmer color and then applies the shimmer
 * modifier with that same shape, so the effect stays inside the outline. There are no parameters
 * or state, and every size is a fixed dp value.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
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
 * Colors come from colorResource, so this must run inside a composition that has Android
 * resources.
 */
@Composable
fun SocialProjectScreenShimmer() {
    // Fill color for every placeholder box; the card behind them uses a separate card shimmer
    // color.
    val defaultColor = colorResource(R.color.color_background_item_shimmer)
    val radius = 10.dp
    // One radius is shared by the rounded bars, the card background and the image's top corners,
    // so their curves match.
    val defaultRoundedCorners = RoundedCornerShape(size = radius)
    // A 16dp margin serves as the outer inset, the horizontal divider inset and most spacing
    // inside the card.
    val margin = 16.dp

    // Padding comes before fillMaxSize, so the card sits 16dp in from every edge, and
    // verticalScroll lets the skeleton scroll when it is taller than the screen.
    Column(
        modifier = Modifier
            .padding(margin)
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card only draws a rounded background and does not clip, which is why the image box
        // below rounds its own top corners.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(
                    colorResource(R.color.color_background_card_shimmer),
                    defaultRoundedCorners
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top corners are rounded, so the image's bottom edge meets the card body
            // flush. The background is drawn as a rectangle and cut to shape by the preceding
            // clip.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = radius, topEnd = radius))
                    .background(defaultColor, RectangleShape)
                    .fillMaxWidth(1f)
                    .height(250.dp)
                    .shimmer(
                        RoundedCornerShape(
                            topStart = radius,
                            topEnd = radius
                        )
                    ),
            )

            // Padding sits before clip and size, so the 16dp gaps above and below stay outside the
            // shimmer and the visible bar is exactly 250 by 20dp.
            Box(
                modifier = Modifier
                    .padding(vertical = margin)
                    .align(Alignment.CenterHorizontally)
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 250.dp, height = 20.dp)
                    .shimmer(defaultRoundedCorners),
            )

            // The centered lines narrow from 250 to 150 to 50dp under the title.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 150.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            // The 24dp bottom padding spaces this last centered line from the divider.
            Box(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 50.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            // The divider is inset 16dp on each side, so it stops short of the card edges.
            Divider(
                thickness = 1.dp,
                color = colorResource(R.color.color_separator_small),
                modifier = Modifier
                    .padding(horizontal = margin)
                    .fillMaxWidth(1f)
            )

            Box(
                modifier = Modifier
                    .padding(top = margin)
                    .align(Alignment.CenterHorizontally)
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 65.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            // The weighted bar takes whatever width the circle leaves. On a 360dp screen, the card
            // is 328dp wide, the row content is 296dp, and the circle takes 30dp, leaving 266dp.
            // The bar's 16dp end padding then leaves a visible 250dp.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        start = margin,
                        top = margin,
                        end = margin,
                        bottom = 8.dp
                    )
                    .fillMaxWidth(1f)
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = margin)
                        .clip(defaultRoundedCorners)
                        .background(defaultColor, RectangleShape)
                        .weight(1f)
                        .height(20.dp)
                        .shimmer(defaultRoundedCorners),
                )

                // CircleShape is used for both clip and shimmer, so the round placeholder shimmers
                // only inside the circle.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(defaultColor, RectangleShape)
                        .size(30.dp)
                        .shimmer(CircleShape)
                )
            }

            // This bar is left-aligned via start padding, unlike the centered lines above it.
            Box(
                modifier = Modifier
                    .padding(
                        start = margin,
                        bottom = margin
                    )
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 100.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            Divider(
                thickness = 1.dp,
                color = colorResource(R.color.color_separator_small),
                modifier = Modifier
                    .padding(horizontal = margin)
                    .fillMaxWidth(1f)
            )

            // The last three left-aligned lines (250, 150 and 200dp) are spaced 4dp apart. Only
            // the final one carries a bottom margin, which closes off the card.
            Box(
                modifier = Modifier
                    .padding(
                        start = margin,
                        top = 24.dp
                    )
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 250.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            Box(
                modifier = Modifier
                    .padding(
                        start = margin,
                        top = 4.dp
                    )
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 150.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )

            Box(
                modifier = Modifier
                    .padding(
                        start = margin,
                        top = 4.dp,
                        bottom = margin
                    )
                    .clip(defaultRoundedCorners)
                    .background(defaultColor, RectangleShape)
                    .size(width = 200.dp, height = 14.dp)
                    .shimmer(defaultRoundedCorners),
            )
        }
    }
}
