/*
 * Provides a Lottie color-filter callback that recolors a layer with the branded color.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.value.LottieFrameInfo

internal class OrderAcceptedAnimationColorFilter2(private val colorBranded: Color) : Function1<LottieFrameInfo<ColorFilter>, ColorFilter> {
    /**
     * The frame argument is unused, and each call creates a fresh filter; with SRC_IN, only the
     * layer's alpha survives, filled with colorBranded.
     */
    override fun invoke(it: LottieFrameInfo<ColorFilter>) = PorterDuffColorFilter(
        colorBranded.toArgb(),
        PorterDuff.Mode.SRC_IN
    )
}
