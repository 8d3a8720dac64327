/*
 * Gives Lottie a per-frame color filter that is in fact constant: an SRC_IN PorterDuff filter in
 * colorBranded that recolors drawn pixels and keeps their alpha.
 */
package ua.com.wl.presentation.screens.stories.story

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

internal class NewRankAnimationColorFilterBranded9(
    private val colorBranded: Long
) : Function1<LottieFrameInfo<ColorFilter>, ColorFilter?> {

    /**
     * A new filter is created on every call; the Long goes through Compose's packed Color
     * representation and toArgb, so a raw ARGB number would not map directly.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(
            Color(colorBranded.toULong()).toArgb(),
            PorterDuff.Mode.SRC_IN
        )
    }
}
