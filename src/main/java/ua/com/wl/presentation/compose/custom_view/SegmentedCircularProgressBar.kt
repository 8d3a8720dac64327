package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

/**
 * Ring split into countSegments arcs with gaps between them, starting at the top and going
 * clockwise; the first progression arcs (clamped to 0..countSegments) take progressColor, the rest
 * trackColor. With no segments nothing is drawn.
 */
@Composable
fun SegmentedCircularProgressBar(
    modifier: Modifier = Modifier,
    progression: Int,
    countSegments: Int,
    strokeWidth: Dp = 3.dp,
    gapAngle: Float = 8f,
    progressColor: Color = colorResource(R.color.color_branded),
    trackColor: Color = colorResource(R.color.color_thirty)
) {
    Canvas(modifier = modifier) {
        if (countSegments <= 0) return@Canvas
        val stroke = strokeWidth.toPx()
        val diameter = size.minDimension - stroke
        val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
        val segmentAngle = 360f / countSegments
        // A single segment is a closed ring, so it gets no gap.
        val gap = if (countSegments == 1) 0f else gapAngle
        val filled = progression.coerceIn(0, countSegments)
        for (index in 0 until countSegments) {
            drawArc(
                color = if (index < filled) progressColor else trackColor,
                startAngle = -90f + index * segmentAngle + gap / 2f,
                sweepAngle = segmentAngle - gap,
                useCenter = false,
                topLeft = topLeft,
                size = Size(diameter, diameter),
                style = Stroke(width = stroke, cap = if (gap == 0f) StrokeCap.Butt else StrokeCap.Round)
            )
        }
    }
}
