/*
 * Recolors a Lottie layer with colorAnimDark: every call returns a new SRC_IN PorterDuff filter,
 * keeping each pixel's alpha and ignoring the frame info it receives.
 */
package ua.com.wl.presentation.screens.stories.story

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

internal class NewRankAnimationColorFilterDark44(
    private val colorAnimDark: Long
) : Function1<LottieFrameInfo<ColorFilter>, ColorFilter?> {

    /**
     * colorAnimDark is treated as Compose's packed Color value and converted with toArgb; because
     * the frame is not read, all frames share one tint.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(
            Color(colorAnimDark.toULong()).toArgb(),
            PorterDuff.Mode.SRC_IN
        )
    }
}
