package ua.com.wl.presentation.compose.utils

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * colors has no default and must be supplied. An empty list draws dots in Color.Unspecified, and a
 * single color is used as is. In animatedBorder, gradientLength is clamped to 0.1..1.0 and
 * dotRadius to 0.1..0.5. segmentDensity multiplies the dot count, with a floor of 50 segments.
 */
data class AnimatedBorderConfig(
    val width: Dp = 2.dp,                     // Width of the border stroke in Dp.

    val colors: List<Color>,                  // A list of colors to create the gradient effect along the border.
    // The gradient is distributed across the border.

    val cornerRadius: Dp = 7.dp,              // Corner radius for rounded border corners in Dp.
    // 0.dp means sharp corners.

    val animationDuration: Int = 100,        // Duration of one full animation cycle in milliseconds.
    val clockwise: Boolean = true,            // Direction of animation: true for clockwise, false for counter-clockwise.
    val easing: Easing = LinearEasing,        // Easing function for animation progression (e.g., FastOutSlowInEasing, LinearEasing).
    val repeatMode: RepeatMode = RepeatMode.Restart, // How the animation repeats (Restart or Reverse).

    val gradientLength: Float = 0.8f,         // Length of the gradient segment as a fraction of the total perimeter (0.1 to 1.0).
    val gradientFalloff: GradientFalloff = GradientFalloff.Smooth, // How the gradient fades at its edges.

    val segmentDensity: Float = 3.0f,         // Density of dots used to draw the border.
    // Higher values mean smoother appearance but lower performance.
    val dotRadius: Float = 0.3f,              // Radius of each dot as a fraction of border width (0.1 to 0.5).
    // Larger values create a more solid appearance.

    val enabled: Boolean = true,              // Whether the animated border is drawn at all.
    val pauseAnimation: Boolean = false       // Whether the animation is paused.
)
