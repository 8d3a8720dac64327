/*
 * Draws the loading placeholder for the coupons screen as a scrollable column of two identical
 * skeleton cards, each made of a 208dp tall block followed by a panel holding two bars. Every
 * block is clipped to a shape, filled with the item shimmer colour and given the shimmer modifier
 * with that same shape, so the effect follows each outline.
 */
package ua.com.wl.presentation.screens.coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.custom_view.ConcaveBottomCorner
import ua.com.wl.presentation.compose.custom_view.ConcaveTopCorner
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun CouponsScreenShimmer() = Column(
    modifier = Modifier
        .padding(top = 12.dp)
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Each shape is created once per composition and reused by both cards, for clip, background
    // and shimmer alike, so all three keep the same outline.
    val bottomCorner = ConcaveBottomCorner(10f)
    val topCorner = ConcaveTopCorner(10f)
    // The item colour fills every shimmering block, while the card colour fills only the panel
    // behind the two bars, so the bars stand out from it.
    val backgroundItemShimmer = colorResource(id = R.color.color_background_item_shimmer)
    val backgroundCardShimmer = colorResource(id = R.color.color_background_card_shimmer)
    // The loop variable is unused; the range 1..2 just yields two placeholder cards.
    for (item in 1..2) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The clip comes before the background, so the fill is cut to bottomCorner, and
            // shimmer gets the same shape so its highlight stays inside it.
            Box(
                modifier = Modifier
                    .clip(bottomCorner)
                    .background(color = backgroundItemShimmer)
                    .fillMaxWidth()
                    .height(208.dp)
                    .shimmer(bottomCorner)
            )
            // The panel is painted in the topCorner shape through the background shape argument,
            // without clipping its children.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = backgroundCardShimmer, shape = topCorner),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Padding is applied before clip and size, so the 16dp inset stays outside the
                // clipped 250 by 20dp bar; a 10dp radius on a 20dp height gives fully round ends.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(color = backgroundItemShimmer)
                        .size(250.dp, 20.dp)
                        .shimmer(RoundedCornerShape(10.dp))
                )
                // An 8dp gap separates this bar from the first one, and its 16dp bottom padding
                // gives the panel its lower margin.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, bottom = 16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(color = backgroundItemShimmer)
                        .size(150.dp, 14.dp)
                        .shimmer(RoundedCornerShape(10.dp))
                )
            }
        }
    }
}
