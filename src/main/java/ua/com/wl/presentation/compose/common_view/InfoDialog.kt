/*
 * Wraps a Material 3 AlertDialog in the app's colours and text styles. Both buttons share the
 * branded colour, and the dismiss button is only composed when its text is non-null.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.DialogProperties
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.modalTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/**
 * Message dialog with a title, a description and a confirm button; an optional dismiss button shows
 * when dismissText is given. isDismissible false keeps it open on back press and outside taps.
 */
@Composable
fun InfoDialog(
    title: String,
    description: String,
    confirmText: String,
    dismissText: String? = null,
    isDismissible: Boolean = true,
    onDismiss: () -> Unit,
    onClick: () -> Unit = onDismiss
) {
    // Read once, so the confirm and dismiss labels use the same colour.
    val buttonColor = colorResource(R.color.color_branded)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onClick) {
                // The shared button style is copied only to replace its colour.
                Text(text = confirmText, style = buttonTextStyle().copy(color = buttonColor))
            }
        },
        dismissButton = dismissText?.let {
            {
                // The dismiss button calls onDismiss, the same callback as a back press or an
                // outside tap when those are allowed. Since onClick defaults to onDismiss, by
                // default both buttons end the same way.
                TextButton(onClick = onDismiss) {
                    // it is the non-null dismissText.
                    Text(text = it, style = buttonTextStyle().copy(color = buttonColor))
                }
            }
        },
        title = { Text(text = title, style = titleTextStyle()) },
        text = { Text(text = description, style = modalTextStyle()) },
        containerColor = colorResource(R.color.color_modal_primary),
        properties = DialogProperties(dismissOnBackPress = isDismissible, dismissOnClickOutside = isDismissible)
    )
}
