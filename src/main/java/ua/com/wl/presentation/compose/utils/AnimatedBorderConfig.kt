/*
 * Bundles the settings for an animated border into one immutable value for Compose. Width, colors,
 * cornerRadius, gradientFalloff and enabled have no defaults and must be passed. Copy() on the
 * data class changes single fields.
 */
package ua.com.wl.presentation.compose.utils

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Immutable
data class AnimatedBorderConfig(
    val width: Dp,
    val colors: List<Color>,
    val cornerRadius: Dp,
    val animationDuration: Int = 10000,
    val clockwise: Boolean = false,
    val easing: Easing = LinearEasing,
    val repeatMode: RepeatMode = RepeatMode.Restart,
    val gradientLength: Float = 0.3f,
    val gradientFalloff: GradientFalloff,
    val segmentDensity: Float = 1f,
    val dotRadius: Float = 0.5f,
    val enabled: Boolean,
    val pauseAnimation: Boolean = false
)
