/*
 * Shows a list of images in a full-screen white dialog with a close button at the top, a swipeable
 * slider in the middle and a dot indicator at the bottom. One pager state drives both the slider
 * and the indicator, so they always show the same page. The dismiss request, a tap on the
 * background and a tap on the close button each call onDismiss with the page on screen at that
 * moment, so the caller can reopen at the same image.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.DotsIndicator
import ua.com.wl.presentation.compose.custom_view.imagesSlider
import ua.com.wl.presentation.compose.utils.noRippleClickable

@Composable
fun ImagesDialog(images: List<String>, initialPage: Int = 0, onDismiss: (Int) -> Unit) {
    // The page count is read from images through this lambda, so the pager and the indicator both
    // have images.size pages.
    val state = rememberPagerState(initialPage = initialPage) { images.size }
    // The lambda is remembered with onDismiss and state as keys, and it reads currentPage only
    // when the dismiss fires, not when it is composed. usePlatformDefaultWidth = false lets the
    // dialog fill the screen.
    Dialog(
        onDismissRequest = remember(onDismiss, state) { { onDismiss(state.currentPage) } },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A tap on the white background, outside the children that handle their own clicks, closes
        // the dialog.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable { onDismiss(state.currentPage) }
                .background(Color.White, RectangleShape),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The close button uses the standard clickable, so it shows a ripple, unlike the
            // background tap.
            Box(
                Modifier
                    .align(Alignment.Start)
                    .clickable { onDismiss(state.currentPage) }, Alignment.TopStart) {
                Icon(
                    painterResource(id = R.drawable.ic_nav_close),
                    null,
                    Modifier
                        .padding(16.dp)
                        .size(24.dp),
                    tint = colorResource(R.color.color_text_primary)
                )
            }
            // weight(1f) gives the slider all the height left after the close button and the
            // indicator.
            imagesSlider(
                Modifier.weight(1f),
                Modifier.fillMaxSize(),
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state,
                images = images,
                scale = ContentScale.Fit
            )
            // The indicator sits centred on a rounded tint of the brand colour at 15% opacity.
            Box(
                Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally)
                    .background(
                        colorResource(R.color.color_branded).copy(alpha = 0.15f),
                        RoundedCornerShape(4.dp)
                    ),
                Alignment.TopStart
            ) {
                // Since selectedIndex reads state.currentPage, the highlighted dot follows each
                // swipe.
                DotsIndicator(
                    modifier = Modifier.padding(8.dp),
                    totalDots = images.size,
                    selectedIndex = state.currentPage
                )
            }
        }
    }
}
