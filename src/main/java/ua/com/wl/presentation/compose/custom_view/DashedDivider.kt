/*
 * Draws dashed divider lines on a Compose Canvas, with the dash pattern built by
 * PathEffect.dashPathEffect from the given intervals and phase. The horizontal variant strokes an
 * outline around the whole canvas, so it looks like a single line only when the modifier keeps the
 * canvas very short. The vertical variant draws one line down the canvas's horizontal centre.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

/**
 * The modifier has no default, so the caller must set the size. Intervals alternate dash and gap
 * lengths in pixels: 20f, 20f gives 20px dashes with 20px gaps, and phase 15f shifts the pattern
 * start by 15px.
 */
@Composable
fun HorizontalDashedDivider(
    modifier: Modifier,
    thickness: Dp = 1.5.dp,
    color: Color = colorResource(id = R.color.color_thirty),
    phase: Float = 15f,
    intervals: FloatArray = floatArrayOf(20f, 20f)
) {
    Canvas(modifier = modifier) {
        // Dashed outline over the whole canvas bounds
        drawRoundRect(
            color = color,
            style = Stroke(
                width = thickness.toPx(),
                pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = phase)
            )
        )
    }
}

@Composable
fun VerticalDashedDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.5.dp,
    color: Color = colorResource(id = R.color.color_thirty),
    phase: Float = 0f,
    intervals: FloatArray = floatArrayOf(10f, 10f)
) {
    Canvas(modifier = modifier) {
        // Taking half the width centres the stroke. For example, a canvas 2px wide puts the line
        // at x = 1.
        val posXCenter = size.width / 2
        drawLine(
            color = color,
            start = Offset(posXCenter, 0f),
            end = Offset(posXCenter, size.height),
            strokeWidth = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = phase),
        )
    }
}
