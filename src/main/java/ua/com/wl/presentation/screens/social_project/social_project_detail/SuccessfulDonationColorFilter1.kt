package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

// Tints the animation layer with the branded colour.
internal fun dynamicProperty1ColorFilter(colorBranded: Color): (LottieFrameInfo<ColorFilter>) -> ColorFilter = {
    PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_IN)
}
