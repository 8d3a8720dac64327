/*
 * Lottie dynamic-property callback that tints each frame with one fixed color and ignores the
 * frame info it receives.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.value.LottieFrameInfo

internal class DynamicPropertyColorFilter7(private val colorDark: Long) :
    (LottieFrameInfo<ColorFilter?>) -> ColorFilter? {
    override fun invoke(frameInfo: LottieFrameInfo<ColorFilter?>): ColorFilter {
        // colorDark holds the packed value of a Compose Color
        return PorterDuffColorFilter(
            Color(colorDark.toULong()).toArgb(),
            PorterDuff.Mode.SRC_IN
        )
    }
}
