package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

/**
 * Ring filled to progress (0..1, clamped) over a track; isAnimated sweeps to each new value.
 */
@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    isAnimated: Boolean = false,
    strokeWidth: Dp = 4.dp,
    progressColor: Color = colorResource(R.color.color_branded),
    trackColor: Color = colorResource(R.color.color_thirty)
) {
    val target = progress.coerceIn(0f, 1f)
    val animated by animateFloatAsState(
        targetValue = target,
        animationSpec = tween(durationMillis = if (isAnimated) 1000 else 0),
        label = "CircularProgressBar"
    )
    CircularProgressIndicator(
        progress = { animated },
        modifier = modifier,
        color = progressColor,
        strokeWidth = strokeWidth,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = 0.dp
    )
}
