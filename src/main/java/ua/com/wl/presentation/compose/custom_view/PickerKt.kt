/*
 * A wheel-style picker that shows a string list as a very long, wrapping column, snaps the row
 * nearest the centre between two dividers and fades the top and bottom edges. Each list position
 * maps to items[position % items.size]. A flow on the first visible index writes the centred
 * item's index into the shared PickerState and fires haptic feedback on every change after the
 * first. The height of a measured row sets both the list height and the divider offsets.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ua.com.wl.presentation.compose.text_style.appTextStyle

/**
 * items must not be empty, because every position is reduced modulo items.size and a size of 0
 * throws ArithmeticException; an odd visibleItems gives a true middle row.
 */
@Composable
fun Picker(
    items: List<String>,
    state: PickerState = rememberPickerState(),
    modifier: Modifier = Modifier,
    visibleItems: Int = 3,
    hapticFeedback: Int = 9,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = appTextStyle().copy(fontSize = 20.sp),
    dividerColor: Color = colorResource(R.color.color_separator_small),
    content: (@Composable (LazyListState, Int) -> Unit)? = null,
) {
    val view = LocalView.current

    // Integer division, so 3 visible rows give 1 row above the centre.
    val visibleItemsMiddle = visibleItems / 2

    val listScrollCount = Integer.MAX_VALUE

    // 1073741823; the next step rounds it down to a multiple of items.size, so that position shows
    // items[0].
    val listScrollMiddleBase = listScrollCount / 2

    // Start near the middle of a very long list so it can be scrolled in both directions
    val listScrollMiddle = listScrollMiddleBase - listScrollMiddleBase % (items.size)

    // With 12 items the middle is 1073741820; selected index 2 and 3 visible rows give 1073741821
    // as first visible, putting position 1073741822 (12-item index 2) in the centre row. It is
    // recomputed only when items.size changes.
    val initialItem = remember(items.size) { state.selectedIndex.intValue + listScrollMiddle - visibleItemsMiddle }

    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialItem)

    // Snapping to the viewport centre lines the centre row up with the dividers, since all rows
    // share one height.
    val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState, SnapPosition.Center) }

    val behavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

    // Stays 0, and so does the list height, until the first row is measured and onSizeChanged
    // writes its height.
    val itemHeightPixels = remember { mutableIntStateOf(0) }
    val itemHeight = with(LocalDensity.current) { itemHeightPixels.intValue.toDp() }

    val brush = remember {
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.5f to Color.Black,
            1f to Color.Transparent
        )
    }

    // Lets the first emission, from the initial scroll position, update the selection without
    // haptic feedback.
    val isInitialized = remember { mutableStateOf(true) }

    LaunchedEffect(listState, items) {
        // The first visible index plus visibleItemsMiddle is the centred position, and modulo
        // items.size gives the selected item.
        snapshotFlow { listState.firstVisibleItemIndex }
            // index of the item in the middle of the visible window
            .map { index -> index + visibleItemsMiddle }
            .distinctUntilChanged()
            .collect { index ->
                state.selectedIndex.intValue = index % items.size
                if (isInitialized.value) {
                    isInitialized.value = false
                } else {
                    // Passes the caller's haptic constant straight to View.performHapticFeedback.
                    view.performHapticFeedback(hapticFeedback)
                }
            }
    }

    // The second argument is the first-visible index that centres items[0]; adding an item's index
    // to it gives the index that centres that item.
    content?.invoke(listState, listScrollMiddle - visibleItemsMiddle)

    Box(modifier) {
        // The height is 0 until a row has been measured, then itemHeight times visibleItems.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleItems)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    drawContent()
                    // DstIn keeps the drawn rows only where the brush is opaque, fading both
                    // edges. The offscreen layer keeps the blend from affecting what lies behind
                    // the list.
                    drawRect(brush = brush, blendMode = BlendMode.DstIn)
                },
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = behavior
        ) {
            // Keys are left null, so rows are identified by position.
            items(
                count = listScrollCount,
                key = null
            ) { index ->
                val text = items[index % items.size]
                // Every row writes its measured height, and the last one measured wins.
                Text(
                    text = text,
                    modifier = Modifier
                        .onSizeChanged(
                            remember { { size: IntSize -> itemHeightPixels.intValue = size.height } }
                        )
                        .then(textModifier),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle
                )
            }
        }

        // With 3 visible rows this sits one row down, at the top edge of the centre row.
        HorizontalDivider(
            modifier = Modifier.offset(y = (itemHeight * visibleItemsMiddle)),
            thickness = 2.dp,
            color = dividerColor
        )

        // This one sits one row further down, at the bottom edge of the centre row.
        HorizontalDivider(
            modifier = Modifier.offset(y = itemHeight * (visibleItemsMiddle + 1)),
            thickness = 2.dp,
            color = dividerColor
        )
    }
}

/**
 * remember has no keys, so text and index are used only on first composition.
 */
@Composable
fun rememberPickerState(text: String? = null, index: Int = 0) = remember { PickerState(text, index) }
