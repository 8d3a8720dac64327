/*
 * Shows a row of small circular dots that marks a position, such as a page in a pager. The dot at
 * selectedIndex takes the selectedColor resource and every other dot takes unSelectedColor; both
 * colours are resource ids resolved per item. The dots sit in a LazyRow that wraps its content. If
 * selectedIndex is outside 0 until totalDots, no dot is highlighted.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Int = R.color.color_branded,
    unSelectedColor: Int = R.color.color_thirty,
    dotSize: Dp = 4.dp,
    spaceBetweenDots: Dp = 4.dp
) {
    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        // When totalDots is zero, no items are emitted and the row is empty.
        items(totalDots) { index ->
            Box(
                modifier = Modifier
                    .size(size = dotSize)
                    .background(
                        color = colorResource(
                            id =
                            if (index == selectedIndex) selectedColor else unSelectedColor
                        ),
                        shape = CircleShape
                    ),
            )
            // The spacer is skipped after the last dot, so the row width is n·dotSize +
            // (n−1)·spaceBetweenDots. For example, 3 dots at 4dp gives 12 + 8 = 20dp.
            if (index != totalDots - 1) Spacer(modifier = Modifier.width(spaceBetweenDots))
        }
    }
}
