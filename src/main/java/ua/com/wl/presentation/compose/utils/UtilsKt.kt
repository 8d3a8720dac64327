/*
 * Provides Compose helpers shared across screens. These include a keyboard-visibility state,
 * modifiers for throttled or ripple-free clicks, blocking vertical drags, a blurred shadow, a
 * shimmer placeholder, a sliding colour mask and autofill hookup, plus an image loader factory, a
 * fallback painter, string checks and a tween spec. Modifiers built with composed keep their
 * remembered state per use site, so each element gets its own click timestamp, transition or
 * autofill node. The helpers share no state with one another; each reads the composition locals it
 * needs (view, context, density, autofill) where it is applied.
 */
package ua.com.wl.presentation.compose.utils

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.disk.DiskCache
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import okio.Path.Companion.toPath
import kotlin.math.abs

/**
 *  Tracks whether the soft keyboard takes more than 15% of the root view's height.
 */
@Composable
internal fun keyboardAsState(): MutableState<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Keyed on the view, so a new hosting view gets a fresh listener, and onDispose removes the
    // old one so it stops writing to this state once the composable leaves.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            val screenHeight = view.rootView.height
            // The visible frame's bottom rises when the keyboard opens. With root height 2000 px
            // and frame bottom 1200, the gap of 800 exceeds 300 and gives true; a bottom of 1900
            // leaves a gap of 100, which gives false.
            val keypadHeight = screenHeight - r.bottom
            keyboardState.value = keypadHeight > screenHeight * 0.15
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // Callers get the live state, but any value they write is replaced on the next global layout
    // pass.
    return keyboardState
}

/**
 *  Clickable that ignores clicks arriving sooner than [delay] ms after the last handled one.
 */
fun Modifier.onClick(
    enabled: Boolean = true,
    delay: Long = 500L,
    onClick: () -> Unit,
) = composed {
    // The timestamp is remembered inside composed, so each modified element throttles on its own
    // and the value survives recomposition.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // With delay 500, a click at t=1000 runs, one at 1300 is dropped without moving the timestamp,
    // and one at 1500 runs. The first click always passes because the timestamp starts at 0.
    val onClickWithDelay = {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= delay) {
            lastClickTime = currentTime
            onClick()
        }
    }

    this.clickable(
        enabled = enabled,
        onClick = onClickWithDelay,
    )
}

/**
 *  Consumes every pointer change that moves vertically, before children see it.
 */
internal fun Modifier.verticalScrollDisabled(): Modifier {
    return pointerInput(Unit) {
        awaitPointerEventScope {
            // The key Unit never changes, so the loop runs until the modifier leaves composition
            // and its coroutine is cancelled.
            while (true) {
                // The Initial pass reaches this node before its descendants, so they receive
                // vertical moves already marked consumed.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { pointerInputChange: PointerInputChange ->
                    if (abs(pointerInputChange.positionChange().y) > 0) {
                        pointerInputChange.consume()
                    }
                }
            }
        }
    }
}


/**
 * Paints the shape's outline behind the content, blurred through the framework paint's mask filter
 * and shifted by offsetX and offsetY.
 */
internal fun Modifier.dropShadow(
    shape: Shape,
    color: Color = Color.Black.copy(alpha = 0.25f),
    blur: Dp = 2.dp,
    offsetY: Dp = 1.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp
) = this.drawBehind {
    // Spread is added to width and height from the top-left corner, so a 4 dp spread grows the
    // outline 4 dp to the right and 4 dp downward.
    val shadowSize = Size(size.width + spread.toPx(), size.height + spread.toPx())
    val outline: Outline = shape.createOutline(
        size = shadowSize,
        layoutDirection = layoutDirection,
        density = this
    )
    val paint = Paint()
    paint.color = color
    // BlurMaskFilter needs a positive radius, so a zero blur skips the filter and draws a
    // hard-edged outline.
    if (blur.toPx() > 0) {
        paint.asFrameworkPaint().apply {
            maskFilter =
                (BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL))
        }
    }
    this.drawIntoCanvas {
        // save and restore keep the translation from shifting anything drawn after the shadow.
        it.save()
        it.translate(offsetX.toPx(), offsetY.toPx())
        it.drawOutline(outline, paint)
        it.restore()
    }
}

@Composable
fun Painter.fallbackPainter(): Painter {
    // Loads the launcher icon as a bitmap when the drawable resolves, and falls back to the
    // bundled no-image picture otherwise.
    return LocalContext.current.getDrawable(R.mipmap.ic_launcher)?.toBitmap()?.asImageBitmap()
        ?.let { BitmapPainter(it) } ?: painterResource(R.drawable.pic_no_image)
}

/**
 *  Builds an ImageLoader with the network observer turned off and its own disk cache.
 */
internal fun coilImageLoader(
    context: Context,
): ImageLoader {
    // With the network observer off, the loader does not watch connectivity.
    return ImageLoader.Builder(context)
        .networkObserverEnabled(false)
        .diskCache {
            // Coil calls this lambda lazily. It places the cache under the app cache directory,
            // which the system may clear, and caps it at 5 MiB (1024 * 1024 * 5 bytes).
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("koko").absolutePath.toPath())
                .maxSizeBytes(1024L * 1024 * 5)
                .build()
        }
        .build()
}

internal fun Modifier.shimmer(
    shape: Shape,
): Modifier = composed {
    val widthOfShadowBrush = 500
    val durationMillis = 1500
    val shimmerColor = colorResource(id = R.color.color_shimmer_effect)
    // The alpha ramp is symmetric, so the band is brightest in the middle and fades out on both
    // sides.
    val colors = listOf(
        shimmerColor.copy(alpha = 0.3f),
        shimmerColor.copy(alpha = 0.5f),
        shimmerColor.copy(alpha = 1.0f),
        shimmerColor.copy(alpha = 0.5f),
        shimmerColor.copy(alpha = 0.3f)
    )
    val transition = rememberInfiniteTransition(label = "")
    // The offset runs from 0 to 2000 (500 + 1500) in 1500 ms and then restarts, sweeping a band
    // 500 px wide across the element.
    val offset = transition.animateFloat(
        initialValue = 0f,
        targetValue = (widthOfShadowBrush + durationMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "Shimmer loading animation"
    )
    // The gradient spans 500 px horizontally and 270 px vertically, which tilts the band. The
    // default clamp fills both sides with the 0.3 alpha end colour.
    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(offset.value - widthOfShadowBrush, 0f),
            end = Offset(offset.value, 270F)
        ),
        shape = shape
    )
}

@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.autofill(
    autofillTypes: List<AutofillType>,
    onFill: ((String) -> Unit),
) = composed {
    val autofillManager = LocalAutofill.current
    // Keyed only on autofillTypes, so the node and the onFill it captured stay the same until the
    // list changes.
    val node = remember(autofillTypes) {
        mutableStateOf(AutofillNode(autofillTypes = autofillTypes, onFill = onFill))
    }
    val autofillTree = LocalAutofillTree.current
    // The node is added to the tree on every composition of this modifier.
    autofillTree += node.value

    this
        .onGloballyPositioned { node.value.boundingBox = it.boundsInWindow() }
        .onFocusChanged {
            // LocalAutofill is nullable; when it is absent, focus changes do nothing.
            autofillManager?.run {
                if (it.isFocused) {
                    requestAutofillForNode(node.value)
                } else {
                    cancelAutofillForNode(node.value)
                }
            }
        }
}

/**
 * all returns true for an empty string. Any Unicode letter or digit passes, not just ASCII.
 */
@Suppress("SpellCheckingInspection")
internal inline val String.isAlphanumeric: Boolean
    get() = all { char -> char.isLetterOrDigit() }

/**
 * The check is strictly greater than 8, so nine characters is the shortest string that passes.
 */
internal val String.isLongerThanEight: Boolean
    get() = this.length > 8

/**
 * Reads the float as dp and converts it to sp using the current density and font scale.
 */
@Composable
fun Float.dpToSp() = with(LocalDensity.current) { this@dpToSp.dp.toSp() }

/**
 * A fixed one-second tween with no delay, using OvershootEasing with argument 2f.
 */
internal fun overshootTweenSpec() = tween<Float>(
    durationMillis = 1000,
    delayMillis = 0,
    easing = OvershootEasing(2f)
)

/**
 *  Covers the content with a gradient of [backgroundColor] that slides away over the animation,
 *  then calls [onAnimationEnd]. Clicks reach [onClick] only while the animation runs.
 */
internal fun Modifier.hiding(
    backgroundColor: Color,
    onClick: (() -> Unit)? = null,
    onAnimationEnd: (() -> Unit)? = null
) = composed {
    val durationMillis = 10000
    val delayMillis = 0
    // This is a fraction, not pixels: the mask band is 20% of the drawing width.
    val maskWidthPx = 0.2f
    val startAnimation = remember { mutableStateOf(false) }
    val animationEnded = remember { mutableStateOf(false) }
    // finishedListener fires once the progress settles at 1, which sets the flag the second effect
    // waits for.
    val progress by animateFloatAsState(
        targetValue = if (startAnimation.value) 1f else 0f,
        label = "Hiding",
        animationSpec = tween(durationMillis, easing = FastOutLinearInEasing),
        finishedListener = { animationEnded.value = true }
    )

    // On first composition this sets startAnimation after a zero delay, raising the target to 1
    // and starting the tween. The relaunch under the key true writes the same value again.
    LaunchedEffect(startAnimation.value) {
        delay(delayMillis.toLong())
        startAnimation.value = true
    }
    // This first runs while the flag is false and does nothing. It runs again when the flag turns
    // true, and that run calls onAnimationEnd.
    LaunchedEffect(animationEnded.value) {
        if (animationEnded.value) onAnimationEnd?.invoke()
    }
    this
        .clickable(enabled = progress < 1f, onClick = { onClick?.invoke() })
        .drawWithContent {
            // With width 100 px, widthDp is 120 and the mask is 24. At progress 0 the offset is
            // 120 and only x 96 to 100 is tinted. At progress 1 the offset is 0 and the whole
            // element is opaque backgroundColor.
            val widthDp = size.width * 1.2f
            val maskWidth = widthDp * maskWidthPx
            val offset = (widthDp * (1f - progress))
            // Drawing the content first lets the mask paint over it.
            drawContent()
            // The gradient goes from transparent at offset minus maskWidth to opaque at offset.
            // Clamp then carries the opaque colour across everything to the right of offset.
            val brush = Brush.linearGradient(
                colorStops = arrayOf(
                    0.0f to Color.Transparent,
                    0.2f to backgroundColor.copy(alpha = 0.2f),
                    0.4f to backgroundColor.copy(alpha = 0.5f),
                    0.6f to backgroundColor.copy(alpha = 0.7f),
                    0.8f to backgroundColor.copy(alpha = 0.9f),
                    1.0f to backgroundColor,
                    1.001f to backgroundColor
                ),
                start = Offset(offset - maskWidth, 0f),
                end = Offset(offset + 0.001f, 0f),
                tileMode = TileMode.Clamp
            )
            // The clip keeps the rectangle between the mask's left edge and the extended width, so
            // nothing left of the gradient is tinted.
            clipRect(
                left = offset - maskWidth,
                top = 0f,
                right = widthDp,
                bottom = size.height
            ) {
                drawRect(
                    brush = brush,
                    topLeft = Offset((offset - maskWidth), 0f),
                    size = Size((widthDp + maskWidth), size.height)
                )
            }
        }
}

/**
 * crossinline lets the inlined onClick be called from inside the lambda passed to clickable.
 */
internal inline fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    crossinline onClick: () -> Unit,
): Modifier = composed {
    // A remembered interaction source with a null indication keeps click handling but removes the
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    then(
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onClick() }
        )
    )
}
