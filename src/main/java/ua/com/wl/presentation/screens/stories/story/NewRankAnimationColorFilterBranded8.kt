/*
 * Maps any Lottie frame to a PorterDuff SRC_IN filter in colorBranded, so visible pixels are
 * recolored and transparent ones stay transparent; the frame info plays no part.
 */
package ua.com.wl.presentation.screens.stories.story

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

internal class NewRankAnimationColorFilterBranded8(
    private val colorBranded: Long
) : Function1<LottieFrameInfo<ColorFilter>, ColorFilter?> {

    /**
     * colorBranded must hold a packed Compose Color value, since it is wrapped by Color(ULong)
     * before toArgb; the output is the same on every frame.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return PorterDuffColorFilter(
            Color(colorBranded.toULong()).toArgb(),
            PorterDuff.Mode.SRC_IN
        )
    }
}
