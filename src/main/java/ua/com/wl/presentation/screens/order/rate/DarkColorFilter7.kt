/*
 * Supplies a Lottie value callback that returns a color filter built only from colorDark; the
 * frame info it receives is ignored.
 */
package ua.com.wl.presentation.screens.order.rate

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

internal class DarkColorFilter7(private val colorDark: Color) : (LottieFrameInfo<ColorFilter>) -> ColorFilter {

    /**
     * SRC_IN keeps the layer's alpha but replaces its colors with colorDark, and a new filter is
     * created on every call.
     */
    override fun invoke(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter = PorterDuffColorFilter(colorDark.toArgb(), PorterDuff.Mode.SRC_IN)
}
