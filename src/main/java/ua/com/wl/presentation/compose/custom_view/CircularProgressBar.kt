package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import java.util.Locale

/**
 * Ring filled to [progress] (in percent, 0..100, clamped; [percentage] when given) over a track;
 * isAnimated sweeps to each new value. [modifierOuterCircle] dresses the box around the ring,
 * [outerPadding] keeps the ring off it and [innerPadding] the text off the ring. The value is
 * written in the middle with [textStyle] when [isShowPercentage], or with [progressTextStyle]
 * when that is given; at 0 and at 100 and more only when [isDisplayProgressForValueZero] /
 * [isDisplayProgressForValueHundred] say so. Whole values are written without decimals.
 */
@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    percentage: Float? = null,
    isAnimated: Boolean = false,
    modifierOuterCircle: Modifier = Modifier,
    isShowPercentage: Boolean = false,
    textStyle: TextStyle? = null,
    progressTextStyle: TextStyle? = null,
    isDisplayProgressForValueZero: Boolean = true,
    isDisplayProgressForValueHundred: Boolean = true,
    outerPadding: Dp = 0.dp,
    innerPadding: Dp = 0.dp,
    strokeWidth: Dp = 4.dp,
    progressColor: Color = colorResource(R.color.color_branded),
    colorSwipe: Color = progressColor,
    enableProgressColor: Color = colorResource(R.color.color_thirty)
) {
    val value = percentage ?: progress
    val target = value.coerceIn(0f, 100f) / 100f
    val animated by animateFloatAsState(
        targetValue = target,
        animationSpec = tween(durationMillis = if (isAnimated) 1000 else 0),
        label = "CircularProgressBar"
    )
    Box(modifier = modifier.then(modifierOuterCircle), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            progress = { animated },
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).padding(outerPadding),
            color = colorSwipe,
            strokeWidth = strokeWidth,
            trackColor = enableProgressColor,
            strokeCap = StrokeCap.Round,
            gapSize = 0.dp
        )
        val style = if (isShowPercentage) textStyle ?: progressTextStyle else progressTextStyle
        val shown = when {
            value <= 0f -> isDisplayProgressForValueZero
            value >= 100f -> isDisplayProgressForValueHundred
            else -> true
        }
        if (style != null && shown) {
            Text(
                modifier = Modifier.padding(outerPadding + strokeWidth + innerPadding),
                text = (if (value % 1 == 0f) value.toInt().toString() else String.format(Locale.US, "%.1f", value)) + "%",
                style = style,
                maxLines = 1
            )
        }
    }
}
