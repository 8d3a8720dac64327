package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

const val RATING_STARS = 5

/**
 * The rating a tap at x gives on a bar width wide: the star under the tap and all before it, e.g.
 * on a 100 px bar of five stars a tap at 45 px gives 3. Taps past either end clamp to 1..starCount.
 */
fun ratingAt(x: Float, width: Int, starCount: Int = RATING_STARS): Int {
    if (width <= 0) return 0
    return (x / width * starCount).toInt().plus(1).coerceIn(1, starCount)
}

/**
 * Five stars, the first rating of them filled. A tap sets the rating from its position; starModifier
 * is applied to every star (e.g. spacing).
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    starModifier: Modifier = Modifier,
    rating: Int,
    starSize: Int = 24,
    onValueChange: ((Int) -> Unit)? = null
) {
    Row(
        modifier = modifier
            .semantics { contentDescription = "rating $rating" }
            .then(
                if (onValueChange != null) {
                    Modifier.pointerInput(onValueChange) {
                        detectTapGestures { offset -> onValueChange(ratingAt(offset.x, size.width)) }
                    }
                } else {
                    Modifier
                }
            )
    ) {
        repeat(RATING_STARS) { index ->
            Icon(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = null,
                tint = colorResource(if (index < rating) R.color.color_branded else R.color.color_thirty),
                modifier = starModifier.size(starSize.dp)
            )
        }
    }
}
