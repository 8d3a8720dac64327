/*
 * Supplies a Lottie color callback that ignores the frame info and returns one fixed tint for
 * every frame.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.value.LottieFrameInfo

class SuccessfulDonationColorFilter(private val colorDark: Long) :
    Function1<LottieFrameInfo<ColorFilter>, ColorFilter> {
    override fun invoke(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
        // colorDark is read as Compose's packed color value, not as an ARGB int. SRC_IN paints
        // that color only where the layer has pixels.
        return PorterDuffColorFilter(Color(colorDark.toULong()).toArgb(), PorterDuff.Mode.SRC_IN)
    }
}
