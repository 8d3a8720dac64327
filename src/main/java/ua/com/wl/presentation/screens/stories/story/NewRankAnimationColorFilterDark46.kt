/*
 * Supplies Lottie with an SRC_IN PorterDuff filter in colorAnimDark for every frame, replacing
 * drawn colors while leaving alpha as it was; frame details are ignored.
 */
package ua.com.wl.presentation.screens.stories.story

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

internal class NewRankAnimationColorFilterDark46(
    private val colorAnimDark: Long
) : Function1<LottieFrameInfo<ColorFilter>, ColorFilter?> {

    /**
     * Each call allocates a fresh filter; the Long is decoded as a packed Compose Color rather
     * than a plain ARGB int, then converted with toArgb.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(
            Color(colorAnimDark.toULong()).toArgb(),
            PorterDuff.Mode.SRC_IN
        )
    }
}
