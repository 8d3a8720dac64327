/*
 * Shows one line of text from a string resource id, preceded by a small brand-colored dot, like a
 * bullet entry. Any text longer than the row is cut to a single line ending in an ellipsis.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

@Composable
fun DeliveryItem(textId: Int) {
    Row(
        modifier = Modifier.padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val brandedColor = colorResource(id = R.color.color_branded)

        // Using half of minDimension as the radius, centered on the canvas, fills the 4dp square
        // exactly with a 2dp-radius dot, even if the size becomes non-square.
        Canvas(modifier = Modifier.size(4.dp)) {
            drawCircle(
                color = brandedColor,
                radius = size.minDimension / 2f,
                center = Offset(size.width / 2f, size.height / 2f)
            )
        }

        // The start padding keeps 8dp between the dot and the text. maxLines of one together with
        // Ellipsis keeps each item to a single row.
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(textId),
            style = textStyle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
