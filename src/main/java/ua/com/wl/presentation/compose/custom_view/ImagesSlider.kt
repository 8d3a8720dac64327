/*
 * Two composables show a list of image URLs in a horizontal pager, load each image with Coil, and
 * show a placeholder drawable while loading or on error. imagesSlider uses a PagerState supplied
 * by the caller. While auto-scroll is on, it advances one page after each interval and wraps from
 * the last page back to the first, and it can overlay a dot indicator. infiniteImagesSlider owns
 * its own state: a pager of Int.MAX_VALUE pages that starts near the middle and maps page numbers
 * onto images by modulo, so scrolling practically never reaches an end.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import ua.com.wl.presentation.compose.utils.coilImageLoader

@Composable
fun imagesSlider(
    modifier: Modifier,
    pagerModifier: Modifier,
    contentModifier: Modifier,
    pagerState: PagerState,
    isAutoScroll: Boolean = false,
    interval: Long = 3000,
    showDots: Boolean = false,
    images: List<String>,
    scale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    val size = images.size

    // Because currentPage is a key, the effect restarts on every page change, including a user
    // swipe. Each run does one delay and one scroll, so the restarts themselves form the
    // auto-scroll loop, and a swipe resets the timer.
    LaunchedEffect(pagerState.currentPage, isAutoScroll) {
        if (!isAutoScroll) return@LaunchedEffect
        delay(interval)
        val next = pagerState.currentPage + 1
        // This wraps the index. With 3 images, page 2 gives next = 3, which is greater than
        // lastIndex 2, so the pager scrolls to page 0.
        pagerState.animateScrollToPage(if (next > images.lastIndex) 0 else next)
    }

    Box (
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Setting the count to the number of images keeps every page composed even when off
        // screen, so all images are requested up front rather than on first view.
        HorizontalPager(
            state = pagerState,
            modifier = pagerModifier,
            beyondViewportPageCount = images.size
        ) { page ->
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(images[page])
                    .build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                modifier = contentModifier,
                placeholder = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),
                contentScale = scale
            )
        }

        if (showDots && size != 0 ) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp)
                    .background(
                        color = colorResource(id = R.color.color_branded).copy(alpha = 0.15f),
                        shape = RoundedCornerShape(4.dp)
                    )
            ) {
                // The selected dot follows currentPage directly, so it moves with both auto-scroll
                // and swipes.
                DotsIndicator(
                    modifier = Modifier.padding(8.dp),
                    totalDots = size,
                    selectedIndex = pagerState.currentPage,
                    dotSize = 4.dp,
                    spaceBetweenDots = 4.dp
                )
            }
        }
    }
}


@Composable
fun infiniteImagesSlider(
    modifier: Modifier,
    pagerModifier: Modifier,
    contentModifier: Modifier,
    isAutoScroll: Boolean = false,
    interval: Long = 3000,
    images: List<String>,
    scale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current

    val size = images.size

    // Start in the middle of a virtually endless pager so it can scroll either way.
    val pagerState = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2,
        pageCount = { Int.MAX_VALUE }
    )

    // Because the page is not a key, one endless loop runs and swipes do not reset its timer.
    // Changing isAutoScroll or size, or leaving composition, cancels the loop. With one image
    // every page looks the same, so the loop only starts for two or more.
    LaunchedEffect(isAutoScroll, size) {
        if (isAutoScroll && size > 1) {
            delay(interval)
            while (true) {
                // The page index goes down each step. From the start page 1073741823 with 3
                // images, the image index is 0. The next page, 1073741822, gives index 2, so the
                // images cycle backwards through the list.
                pagerState.animateScrollToPage(
                    pagerState.currentPage - 1,
                    animationSpec = tween(500)
                )
                delay(interval)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = pagerModifier,
            reverseLayout = true
        ) { page ->

            val index = if (size == 0) 0 else page % size

            // The index is 0 for an empty list, which avoids a modulo by zero. In that case
            // getOrNull gives null data, so Coil shows the fallback painter.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(images.getOrNull(index))
                    .transitionFactory(CrossfadeTransition.Factory(100))
                    .build(),

                imageLoader = LocalImageLoader.current ?: context.imageLoader,
                contentDescription = null,

                modifier = contentModifier,
                alignment = Alignment.Center,

                placeholder = painterResource(id = R.drawable.pic_no_image),
                fallback = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),

                contentScale = scale
            )
        }
    }
}
