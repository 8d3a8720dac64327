package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Row of countSegments bars for a story. currentSegment is 1-based: the bars before it are full,
 * the bars after it empty, and its own bar fills over totalTime ms. isPaused holds the fill where
 * it is and resuming runs the time left. A change of currentSegment or goBack starts the fill
 * again from empty. onFinished runs once the current bar is full.
 */
@Composable
fun SegmentedLinerProgressBar(
    modifier: Modifier = Modifier,
    totalTime: Long,
    countSegments: Int,
    currentSegment: Int,
    isPaused: Boolean,
    goBack: Boolean,
    height: Dp = 3.dp,
    progressColor: Color = colorResource(R.color.color_branded),
    trackColor: Color = colorResource(R.color.color_thirty),
    onFinished: () -> Unit
) {
    val progress = remember { Animatable(0f) }
    val paused by rememberUpdatedState(isPaused)
    val finished by rememberUpdatedState(onFinished)

    LaunchedEffect(currentSegment, goBack) {
        progress.snapTo(0f)
        // collectLatest cancels a running fill when a pause arrives; the value stays where it was.
        snapshotFlow { paused }.collectLatest { isPausedNow ->
            if (!isPausedNow && progress.value < 1f) {
                val timeLeft = ((1f - progress.value) * totalTime).toInt()
                progress.animateTo(1f, tween(durationMillis = timeLeft, easing = LinearEasing))
                finished()
            }
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        for (index in 1..countSegments) {
            val fill = when {
                index < currentSegment -> 1f
                index == currentSegment -> progress.value
                else -> 0f
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(height / 2))
                    .background(trackColor)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fill)
                        .background(progressColor)
                )
            }
        }
    }
}
