package ua.com.wl.presentation.compose.common_view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Centred text that always takes minimalMinLines lines of height (so cards in a row line up) and
 * is cut with an ellipsis after maxLines.
 */
@Composable
fun CenteredMultilineText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    maxLines: Int,
    minimalMinLines: Int,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = TextAlign.Center,
        maxLines = maxLines,
        minLines = minimalMinLines,
        overflow = TextOverflow.Ellipsis
    )
}
