/*
 * Shows a read-only information bottom sheet. It has a fixed info illustration, then a title and a
 * message in styles the caller supplies or the defaults, and it has no buttons. The user can close
 * it only through a sheet dismiss request, such as a scrim tap, a swipe or back, and that request
 * is forwarded to onDismiss. The body scrolls vertically so a long message still fits on screen.
 */
package ua.com.wl.presentation.compose.modal_bottom_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.modalTextStyle

/**
 * The opt-in is required because ModalBottomSheet and its state holder are experimental Material3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoModalBottomSheet(
    title: String,
    message: String,
    titleStyle: TextStyle = modalTextStyle(FontWeight.Bold),
    messageStyle: TextStyle = modalTextStyle(),
    onDismiss: () -> Unit
) {
    // The sheet opens fully expanded with no partially expanded stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scrim = Color.Black.copy(alpha = .5f)
    val containerColor = colorResource(id = R.color.color_modal_primary)
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrim
    ) {
        // The padding and the navigation-bar inset come before verticalScroll. They therefore sit
        // outside the scrolling area, which keeps content clear of the system bar while it
        // scrolls.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding is applied before size, so the 200dp image takes 208dp of height. The align
            // call centres it even though the column aligns children to the start.
            Image(
                painter = painterResource(R.drawable.ic_info_detail),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 8.dp)
                    .size(200.dp)
            )
            Text(
                text = title,
                style = titleStyle,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            // The message inherits the Start alignment and has no bottom padding of its own.
            Text(
                text = message,
                style = messageStyle
            )
        }
    }
}
