/*
 * Shows an editable order comment for a shop and reports its text to the ordering screen through
 * sendUiEvent. The text lives in local state seeded from the shop's pre-order comment. A CANCEL
 * event clears it, and every settled value, including the initial one and the cleared one, is sent
 * after a pause.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.text_style.defaultTextStyle
import ua.com.wl.presentation.screens.cart.Block
import ua.com.wl.presentation.screens.cart.IconWithText
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

@Composable
fun CommentForLocationBlock(modifier: Modifier, shop: Shop, uiEvent: OrderingUiEvent?, sendUiEvent: (OrderingUiEvent) -> Unit) {
    val color30 = colorResource(id = R.color.color_thirty)
    // Has no key, so the seed is read only once. A later shop with a different comment keeps the
    // text already shown.
    val commentValue = remember { mutableStateOf(shop.preOrderParams?.comment ?: "") }
    LaunchedEffect(uiEvent) {
        // Clearing changes the key of the effect below, so the emptied comment is also sent
        // upstream.
        if (uiEvent is OrderingUiEvent.CANCEL) commentValue.value = ""
    }
    // Debounce comment edits before sending them upstream
    LaunchedEffect(commentValue.value) {
        // Each change of the text cancels the waiting coroutine and starts a new one. Typing "a"
        // then "b" within 300 ms sends only "ab".
        delay(300)
        sendUiEvent(OrderingUiEvent.Comment(commentValue.value.emptyToNull()))
    }
    Block(modifier) {
        IconWithText(iconRes = R.drawable.ic_comment, textRes = R.string.COMMENT_TO_ORDER, modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))
        InputTextField(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            hint = stringResource(R.string.COMMENT),
            enabled = true,
            textStyle = defaultTextStyle(),
            singleLine = false,
            focusedBorderColor = color30,
            unfocusedBorderColor = color30,
            maxChar = 1000,
            maxLines = Int.MAX_VALUE,
            minLines = 2,
            value = commentValue.value,
        ) {
            // Writing the state recomposes the block and restarts the debounce effect.
            commentValue.value = it
        }
    }
}
