/*
 * Lottie color-filter callback that recolors animation content with one fixed dark color.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

class FeedbackSentAnimDarkColorFilter16(private val colorDark: Color) :
    (LottieFrameInfo<ColorFilter>) -> ColorFilter {
    /**
     * The tint never varies by frame because the argument goes unused; SRC_IN keeps alpha and
     * swaps color for colorDark.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>): ColorFilter {
        return PorterDuffColorFilter(colorDark.toArgb(), PorterDuff.Mode.SRC_IN)
    }

}
