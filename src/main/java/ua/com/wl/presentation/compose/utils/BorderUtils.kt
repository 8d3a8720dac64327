/*
 * Adds border decorations to Compose modifiers. The animated variant runs an infinite transition
 * and reads its progress inside a draw block. Each frame it measures a rounded-rectangle path
 * inset by half the stroke, samples evenly spaced points along it, and draws a dot at each point
 * that falls inside a comet segment centred on the progress position. Each dot's alpha comes from
 * the chosen falloff and its colour is blended from the colour list. The other three helpers
 * convert Dp sizes to pixels during composition and draw static lines and arcs behind the content:
 * chosen sides, an outline open at the top, or an outline open at the bottom with an optional
 * fill.
 */
package ua.com.wl.presentation.compose.utils

import android.graphics.PathMeasure
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp

/**
 * Draw an animated border around a component with customizable properties using a comet-like animation
 * @param config Configuration with all parameters for the animated border
 * @return Modifier with added animated border
 */
fun Modifier.animatedBorder(
    config: AnimatedBorderConfig
): Modifier = composed {
    // When disabled, the receiver is returned as is, so no transition is created and nothing extra
    // is drawn.
    if (!config.enabled) {
        return@composed this
    }

    // The transition is remembered across recompositions, so the progress keeps running instead of
    // restarting each time.
    val infiniteTransition = rememberInfiniteTransition(label = "AnimatedBorderTransition")
    // Progress runs from 0 to 1 clockwise or from 0 to -1 counter-clockwise, so the sign sets the
    // direction the head travels. Distances are wrapped around the loop below, so 0, 1 and -1 all
    // put the head at the start of the path.
    val animationProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = if (config.clockwise) 1f else -1f,
        animationSpec = if (config.pauseAnimation) {
            // Here the tween has zero duration and uses animationDuration as its delay. The value
            // sits at 0 for the delay and then jumps to the target, which maps to the same point
            // on the loop.
            infiniteRepeatable(
                animation = tween(0, config.animationDuration, LinearEasing), // Duration 0 after a delay, Linear easing to hold the value
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset(0) // Explicitly 0
            )
        } else {
            // Завжди використовуємо infiniteRepeatable, якщо анімація активна
            infiniteRepeatable(
                animation = tween(
                    durationMillis = config.animationDuration,
                    easing = config.easing
                ),
                repeatMode = config.repeatMode,
                initialStartOffset = StartOffset(0)
            )
        },
        label = "AnimatedBorderProgress"
    )

    // Reading the progress inside this block means every animation frame redraws this layer.
    // Drawing the content first puts the dots on top of it.
    return@composed drawWithContent {
        // Draw content inside first
        drawContent()

        // Initial normalized offset for positioning the gradient start point;
        // a negative progress (counter-clockwise) is wrapped into 0..1
        val normalizedOffset = if (animationProgress < 0f) animationProgress + 1f else animationProgress

        val strokeWidth = config.width.toPx()
        // Every edge is inset by half the stroke. Dot radius is capped at half the stroke below,
        // so dots centred on the path stay inside the component bounds.
        val halfStroke = strokeWidth / 2

        // Create a path for the rounded rectangle border
        val path = Path()
        // The path's corner radius is reduced by the same half stroke, so the defaults of 7dp
        // radius and 2dp width give 6dp on the path.
        val cornerRadiusPx = config.cornerRadius.toPx()

        path.addRoundRect(
            RoundRect(
                left = halfStroke,
                top = halfStroke,
                right = size.width - halfStroke,
                bottom = size.height - halfStroke,
                cornerRadius = CornerRadius(cornerRadiusPx - halfStroke)
            )
        )

        val pathMeasure = PathMeasure(path.asAndroidPath(), false)
        // The length is the perimeter of the inset shape, and both the sample positions and the
        // head position are expressed as distances along it.
        val totalLength = pathMeasure.length
        // A zero-size layout gives zero length; returning here skips only the border, since the
        // content was already drawn.
        if (totalLength <= 0) return@drawWithContent

        // This is the head position in pixels along the path, for example progress 0.25 on a
        // 1000px perimeter gives 250.
        val effectiveGradientLength = normalizedOffset * totalLength
        // The comet covers this fraction of the perimeter, split evenly on both sides of the head:
        // the default 0.8 of 1000px gives 800px, 400 on each side.
        val gradSegmentLength = config.gradientLength.coerceIn(0.1f, 1.0f) * totalLength
        // Roughly one dot per 2px, at least 100, then scaled by segmentDensity with a floor of 50.
        // A 1000px perimeter gives 500 dots and 1500 samples at the default 3.0.
        val numDots = (totalLength / 2f).toInt().coerceAtLeast(100)
        val segments = (numDots * config.segmentDensity).toInt().coerceAtLeast(50)

        // These buffers are filled by getPosTan and reused for every sample in the frame.
        val pos = FloatArray(2)
        val tan = FloatArray(2)

        for (i in 0 until segments) {
            val currentOriginalLength = i.toFloat() / segments * totalLength
            // This takes the shorter way around the closed loop. With a 1000px perimeter, head at
            // 950 and sample at 50, the raw gap of 900 exceeds 500 and becomes 100.
            var distFromStart = abs(currentOriginalLength - effectiveGradientLength)
            if (distFromStart > totalLength / 2f) {
                distFromStart = totalLength - distFromStart
            }

            if (distFromStart <= gradSegmentLength / 2f) {
                // relativePos is 0 at the head and 1 at either edge of the comet.
                val relativePos = distFromStart / (gradSegmentLength / 2f)

                // At the edge, Linear, Sine and Smooth reach 0, while Exponential still gives
                // about 0.05. Sharp stays fully opaque until 0.7 and then drops to 0. For Smooth,
                // relativePos 0.25 gives t 0.75 and alpha 0.84375.
                val alpha = when (config.gradientFalloff) {
                    GradientFalloff.Linear -> 1f - relativePos
                    GradientFalloff.Exponential -> exp(-relativePos * 3f).toFloat()
                    GradientFalloff.Sine -> cos(PI.toFloat() * relativePos / 2f).toFloat()
                    GradientFalloff.Smooth -> {
                        val t = 1f - relativePos
                        t * t * (3 - 2 * t)
                    }

                    GradientFalloff.Sharp -> if (relativePos < 0.7f) 1f else 0f
                }.toFloat()

                // Near-invisible dots, such as Sharp beyond 0.7 or Linear at the very edge, are
                // skipped, so no circle is drawn for them.
                if (alpha > 0.01f) {
                    // The first colour sits at the head and the last at the edges. With three
                    // colours and relativePos 0.75, value is 1.5, so colours 1 and 2 are mixed
                    // half and half. At relativePos 1 both indices clamp to 2, giving the last
                    // colour.
                    val dotColor = when {
                        config.colors.isEmpty() -> Color.Unspecified
                        config.colors.size == 1 -> config.colors[0]
                        else -> {
                            val value = relativePos * (config.colors.size - 1)
                            val colorIndex1 = value.toInt().coerceIn(0, config.colors.lastIndex)
                            val colorIndex2 = (colorIndex1 + 1).coerceIn(0, config.colors.lastIndex)
                            lerp(
                                start = config.colors[colorIndex1],
                                stop = config.colors[colorIndex2],
                                fraction = value - colorIndex1
                            )
                        }
                    }

                    // getPosTan writes the x,y point at that distance into pos; when it returns
                    // false the centre is Offset.Unspecified.
                    val position = if (pathMeasure.getPosTan(currentOriginalLength, pos, tan)) {
                        Offset(pos[0], pos[1])
                    } else {
                        Offset.Unspecified
                    }

                    // The radius is a fraction of the stroke, clamped to 0.1–0.5. The default 0.3
                    // on a 2dp stroke gives 0.6dp.
                    val radius = strokeWidth * config.dotRadius.coerceIn(0.1f, 0.5f)
                    drawCircle(
                        color = dotColor.copy(alpha = alpha),
                        radius = radius,
                        center = position
                    )
                }
            }
        }
    }
}

/**
 * Draw a simple border on the chosen sides of a component
 * @param strokeWidth Width of the border in Dp
 * @param color Color of the border
 * @return Modifier with added border
 */
fun Modifier.border(
    strokeWidth: Dp,
    color: Color,
    isLeftLine: Boolean = true,
    isRightLine: Boolean = true,
    isTopLine: Boolean = false,
    isBottomLine: Boolean = false
): Modifier = composed {
    // Density is read during composition, so the stroke is converted to pixels once per
    // composition rather than on every draw.
    val density = LocalDensity.current
    with(density) {
        val strokeWidthPx = strokeWidth.toPx()

        drawBehind {
            val w = size.width
            // Lines are centred on their coordinates, so the side lines at x 0 and w spill half a
            // stroke outside the bounds. Lifting h by half a stroke keeps the bottom line's stroke
            // inside the bottom edge.
            val h = size.height - strokeWidthPx / 2

            // With the defaults, only the left and right lines are drawn.
            if (isLeftLine) {
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(0f, h),
                    strokeWidth = strokeWidthPx
                )
            }

            if (isRightLine) {
                drawLine(
                    color = color,
                    start = Offset(w, 0f),
                    end = Offset(w, h),
                    strokeWidth = strokeWidthPx
                )
            }

            if (isTopLine) {
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(w, 0f),
                    strokeWidth = strokeWidthPx
                )
            }

            if (isBottomLine) {
                drawLine(
                    color = color,
                    start = Offset(0f, h),
                    end = Offset(w, h),
                    strokeWidth = strokeWidthPx
                )
            }
        }
    }
}

/**
 * Strokes an outline that is open at the top. The sides run from the top edge down to where the
 * corners begin, then quarter arcs join them to the bottom line. Each arc lies in a square of
 * twice the radius in its corner, so it meets the lines one radius from the corner. Angles start
 * at 3 o'clock and grow clockwise, so 90° to 180° is the bottom-left quarter.
 */
fun Modifier.semiBorderBottom(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp
): Modifier = composed {
    val density = LocalDensity.current
    with(density) {
        val strokeWidthPx = strokeWidth.toPx()
        val cornerRadius = cornerRadiusDp.toPx()

        drawBehind {
            val w = size.width
            val h = size.height

            // Left side
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, h - cornerRadius),
                strokeWidth = strokeWidthPx
            )

            // Bottom-left corner
            drawArc(
                color = color,
                startAngle = 90f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(0f, h - 2 * cornerRadius),
                size = Size(2 * cornerRadius, 2 * cornerRadius),
                style = Stroke(width = strokeWidthPx)
            )

            // Bottom side
            drawLine(
                color = color,
                start = Offset(cornerRadius, h),
                end = Offset(w - cornerRadius, h),
                strokeWidth = strokeWidthPx
            )

            // Bottom-right corner
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(w - 2 * cornerRadius, h - 2 * cornerRadius),
                size = Size(2 * cornerRadius, 2 * cornerRadius),
                style = Stroke(width = strokeWidthPx)
            )

            // Right side
            drawLine(
                color = color,
                start = Offset(w, 0f),
                end = Offset(w, h - cornerRadius),
                strokeWidth = strokeWidthPx
            )
        }
    }
}

/**
 * Mirrors semiBorderBottom with an outline open at the bottom. The 180° to 270° arc forms the
 * top-left corner and the 270° to 360° arc forms the top-right.
 */
fun Modifier.semiBorderTop(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
    fillColor: Color? = null
): Modifier = composed {
    val density = LocalDensity.current
    with(density) {
        val strokeWidthPx = strokeWidth.toPx()
        val cornerRadius = cornerRadiusDp.toPx()

        drawBehind {
            val w = size.width
            val h = size.height

            // Left side
            drawLine(
                color = color,
                start = Offset(0f, h),
                end = Offset(0f, cornerRadius),
                strokeWidth = strokeWidthPx
            )

            // Top-left corner
            drawArc(
                color = color,
                startAngle = 180f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(0f, 0f),
                size = Size(2 * cornerRadius, 2 * cornerRadius),
                style = Stroke(width = strokeWidthPx)
            )

            // Top side
            drawLine(
                color = color,
                start = Offset(cornerRadius, 0f),
                end = Offset(w - cornerRadius, 0f),
                strokeWidth = strokeWidthPx
            )

            // Top-right corner
            drawArc(
                color = color,
                startAngle = 270f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(w - 2 * cornerRadius, 0f),
                size = Size(2 * cornerRadius, 2 * cornerRadius),
                style = Stroke(width = strokeWidthPx)
            )

            // Right side
            drawLine(
                color = color,
                start = Offset(w, h),
                end = Offset(w, cornerRadius),
                strokeWidth = strokeWidthPx
            )

            // The fill is drawn after the outline and covers the whole bounds with rounded top
            // corners. It paints over the inner half of every stroke.
            if (fillColor != null) {
                val path = Path()

                path.addRoundRect(
                    RoundRect(
                        rect = Rect(Offset(0f, 0f), Size(w, h)),
                        topLeft = CornerRadius(cornerRadius),
                        topRight = CornerRadius(cornerRadius),
                        bottomRight = CornerRadius.Zero,
                        bottomLeft = CornerRadius.Zero
                    )
                )

                drawPath(path, fillColor)
            }
        }
    }
}
