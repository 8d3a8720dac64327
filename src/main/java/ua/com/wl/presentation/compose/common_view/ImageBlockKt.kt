/*
 * Shows a remote image inside a card and, when an image URL is present, makes the card zoomable.
 * The image is loaded with Coil through the shared `coilImageLoader`, and the `placeholder`
 * drawable stands in while loading and after a failure. The zoom setup has a `TapHandler` that
 * forwards to `onTap` and a `TransformGestureHandler` gated by `OnDoubleTouchCondition` and reset
 * by `ResetToOriginalPositionOnCancelledBehavior`.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.ResetToOriginalPositionOnCancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.TransformGestureHandler
import ua.com.wl.presentation.compose.zoom_helper.rememberZoomState
import ua.com.wl.presentation.compose.zoom_helper.tap_handler.TapHandler
import ua.com.wl.presentation.compose.zoom_helper.touch_condition.OnDoubleTouchCondition
import ua.com.wl.presentation.compose.zoom_helper.zoomable

@Composable
fun ImageBlock(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    shape: Shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
    placeholder: Int = R.drawable.pic_no_image,
    onTap: () -> Unit
) {
    val context = LocalContext.current
    // Called on every composition whether or not zoom is applied, so the composable keeps the same
    // zoom state when `imageUrl` switches between blank and non-blank.
    val zoomState = rememberZoomState()

    Card(
        shape = shape,
        // Zooming is only enabled when there is an image to show
        modifier = modifier.then(
            if (imageUrl.isNullOrBlank().not()) {
                // onTap is wired only through the tap handler, so with a null or blank
                // imageUrl nothing here calls it.
                Modifier.zoomable(
                    zoomState = zoomState,
                    tapHandler = TapHandler(onTap),
                    transformGestureHandler = TransformGestureHandler(
                        zoomResetBehaviour = ResetToOriginalPositionOnCancelledBehavior(),
                        onTouchCondition = OnDoubleTouchCondition()
                    )
                )
            } else {
                // An empty `Modifier` chained with `then` adds nothing, so only the caller's
                // `modifier` applies.
                Modifier
            }
        ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
    ) {
        // `imageUrl` may be null here. Because `placeholder` and `error` use the same drawable,
        // the loading state and a failed load look identical. The white background fills any area
        // the image leaves uncovered.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .build(),
            imageLoader = coilImageLoader(context),
            contentDescription = null,
            contentScale = contentScale,
            colorFilter = colorFilter,
            placeholder = painterResource(id = placeholder),
            error = painterResource(id = placeholder),
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        )
    }
}
