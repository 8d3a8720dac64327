/*
 * Lists the five falloff choices that AnimatedBorderConfig.gradientFalloff can take.
 */
package ua.com.wl.presentation.compose.utils

enum class GradientFalloff {
    Linear,
    Smooth,
    Sharp,
    Exponential,
    Sine
}
