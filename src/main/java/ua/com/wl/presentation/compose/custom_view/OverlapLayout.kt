/*
 * Draws a rounded, half-transparent box and fills it from left to right with the solid color as a
 * linear animation runs once, after a delay. A remembered target starts at 0, and a launched
 * effect raises it to 100 on first composition. The animated value sets the width of the Canvas
 * fill. When that animation finishes at 100, a done flag turns on clicking, so the action can only
 * fire once the fill is complete.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
fun OverlapLayout(
    modifier: Modifier = Modifier,
    animationDuration: Int = 5000,
    delayMillis: Int = 600,
    color: Color = colorResource(R.color.color_branded),
    action: (() -> Unit)? = null,
    widget: (@Composable () -> Unit)? = null
) {
    // Holds a percentage from 0 to 100, not a fraction, so the drawing code divides it by 100.
    val progress = remember { mutableFloatStateOf(0f) }
    val isDone = remember { mutableStateOf(false) }

    val animationSpec = tween<Float>(
        durationMillis = animationDuration,
        easing = LinearEasing,
        delayMillis = delayMillis
    )

    // The finishedListener sets isDone only when the animation ends exactly at 100.
    val wrappedProgress = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = animationSpec,
        finishedListener = {
            if (it == 100f) isDone.value = true
        },
        label = ""
    )

    LaunchedEffect(Unit) {
        // The target is raised only when it still sits at 0, so the fill is not started again from
        // this effect.
        if (progress.floatValue != 0f) return@LaunchedEffect
        progress.floatValue = 100f
    }

    // Keyed on action, so the click lambda is rebuilt when action changes; a null action gives a
    // click that does nothing.
    val onClick: () -> Unit = remember(action) {
        {
            action?.invoke()
        }
    }

    Box(
        modifier = modifier
            .background(
                color = color.copy(alpha = 0.5f),
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                enabled = isDone.value,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // With a width of 200px and an animated value of 25, the fill is 50px wide.
            val progressWidth = size.width * (wrappedProgress.value / 100)
            val cornerRadius = 10.dp.toPx()

            drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = Size(progressWidth, size.height),
                cornerRadius = CornerRadius(cornerRadius, cornerRadius)
            )
        }

        // The outer Box centers this inner Box, which draws the widget on top of the fill.
        Box(contentAlignment = Alignment.TopStart) {
            widget?.invoke()
        }
    }
}
