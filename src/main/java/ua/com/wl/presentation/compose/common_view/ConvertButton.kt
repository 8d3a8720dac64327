/*
 * Draws a round, tappable button whose icon turns half a turn when isRotated is true and turns
 * back when it is false, animating between the two positions. A circle-shaped box tinted with the
 * brand color at 20% opacity is the tap target. The icon sits centered in it over a solid
 * brand-colored disc. Each tap calls onClick directly; nothing here stores the rotation, so the
 * caller must flip isRotated itself.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.overshootTweenSpec

@Composable
fun ConvertButton(
    sizeBlock: Dp = 48.dp,
    sizeIcon: Dp = 24.dp,
    radius: Dp = 16.dp,
    isRotated: Boolean,
    onClick: () -> Unit
) {
    // The angle animates between 0 and 180 degrees with the shared overshootTweenSpec, and it
    // restarts from its current value whenever isRotated changes mid-animation.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isRotated) 180f else 0f,
        animationSpec = overshootTweenSpec(),
        label = "rotationAngle"
    )

    val colorBranded = colorResource(id = R.color.color_branded)
    val shape = CircleShape

    Box(
        modifier = Modifier
            .size(sizeBlock)
            .background(
                color = colorBranded.copy(alpha = 0.2f),
                shape = shape
            )
            // Clickable without ripple indication
            .composed {
                // remember inside composed keeps one interaction source per button across
                // recompositions instead of building a new one on each pass.
                val interactionSource = remember { MutableInteractionSource() }
                then(
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClick = { onClick() }
                    )
                )
            }
    ) {
        // contentDescription is null, so accessibility services get no label for this icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_convertor),
            contentDescription = null,
            modifier = Modifier
                .size(sizeIcon)
                .align(Alignment.Center)
                .drawBehind {
                    // The disc is centered on the icon's bounds. With the defaults, a 16dp radius
                    // gives a 32dp disc: wider than the 24dp icon, but inside the 48dp box.
                    // Because drawBehind comes before rotate in the chain, the disc itself is not
                    // rotated.
                    drawCircle(
                        color = colorBranded,
                        radius = radius.toPx(),
                    )
                }
                .rotate(rotationAngle),
            tint = colorResource(id = R.color.color_text_secondary)
        )
    }
}
