/*
 * Wraps a Material 3 Button with no shadow, 10dp corners and fixed 16dp side and 14dp vertical
 * padding. The caller's modifier, enabled flag, colours and click handler pass straight through.
 * The default colours come from the app's colour resources, with a separate pair for the disabled
 * state.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.buttonTextStyle

/**
 * Flat (no elevation) rounded button with a label and an optional leading icon. The label takes
 * the button's content colour unless textStyle sets one.
 */
@Composable
fun UnelevatedButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textStyle: TextStyle = buttonTextStyle(),
    painter: Painter? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(R.color.color_branded),
        contentColor = colorResource(R.color.color_text_secondary),
        disabledContainerColor = colorResource(R.color.color_button_disable_grey),
        disabledContentColor = colorResource(R.color.color_text_grey)
    ),
    onClick: () -> Unit
) {
    // With enabled false the Button does not call onClick and switches to the disabled pair of
    // colors. Passing null elevation keeps it flat in every state.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = colors,
        elevation = null,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // Without a painter only the label is laid out, so no 8dp gap is left before it.
        if (painter != null) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
        }
        // TextAlign.Center matters only when the label spans several lines: a label wider than the
        // button wraps, and each line is centred.
        Text(text = text, style = textStyle, textAlign = TextAlign.Center)
    }
}
