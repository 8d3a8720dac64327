/*
 * Shows a modal bottom sheet that asks the user to confirm a deletion. It has an image, a bold
 * centred title, optional caller content and two equal-width buttons. The Dismiss button and any
 * dismiss request from the sheet itself, such as a scrim tap, a swipe down or back, both call
 * onDismiss. Only the second button calls onDelete. The composable never hides itself, so the
 * caller decides when to stop composing it.
 */
package ua.com.wl.presentation.compose.modal_bottom_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.modalButtonTextStyle
import ua.com.wl.presentation.compose.text_style.modalTextStyle

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataCleaningModalBottomSheet(
    painter: Painter,
    title: String,
    titleDismiss: String,
    titleDelete: String,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // With skipPartiallyExpanded the sheet opens straight to full height and has no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Black at 50% alpha dims the screen behind the sheet without hiding it.
    val scrim = Color.Black.copy(alpha = .5f)
    val containerColor = colorResource(id = R.color.color_modal_primary)
    // Only the top corners are rounded because the sheet is attached to the bottom edge.
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    // Every dismiss gesture from the sheet is routed to the same onDismiss callback as the Dismiss
    // button.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrim
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes screen readers treat the fixed 150dp image as
            // decorative.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(150.dp)
            )
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                style = modalTextStyle(FontWeight.Bold)
            )
            // The content lambda runs in this Column's ColumnScope, so it can use weight or align.
            // The 16dp gap is added only when content exists, so no empty space appears without
            // it.
            content?.invoke(this)
            if (content != null) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each button has weight 1f, so the two buttons share the row width equally after
                // the 8dp spacer. On a 328dp row, each button gets 160dp.
                UnelevatedButton(
                    modifier = Modifier.weight(1f),
                    onClick = { onDismiss() },
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.color_thirty)
                    ),
                    text = titleDismiss,
                    textStyle = modalButtonTextStyle(FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // No colors argument is passed, so this button keeps UnelevatedButton's default
                // colours. Its text style also differs from the Dismiss button's style.
                UnelevatedButton(
                    modifier = Modifier.weight(1f),
                    onClick = { onDelete() },
                    enabled = true,
                    text = titleDelete,
                    textStyle = buttonTextStyle(FontWeight.Bold)
                )
            }
        }
    }
}
