/*
 * Tints the Lottie layers matched by a key path with a single colour.
 */
package ua.com.wl.utils

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

/**
 * SRC_IN keeps each matched layer's alpha shape but paints it entirely in the given colour.
 */
fun LottieAnimationView.applyColorFilter(@ColorInt color: Int, keyPath: KeyPath) {
    val mode = PorterDuff.Mode.SRC_IN
    val callback = SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(color, mode) }
    addValueCallback(
        keyPath, LottieProperty.COLOR_FILTER, callback
    )
}
