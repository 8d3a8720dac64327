package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo

// Tints the animation layer with the dark colour.
internal fun dynamicProperty10ColorFilter(colorDark: Color): (LottieFrameInfo<ColorFilter>) -> ColorFilter = {
    PorterDuffColorFilter(colorDark.toArgb(), PorterDuff.Mode.SRC_IN)
}
