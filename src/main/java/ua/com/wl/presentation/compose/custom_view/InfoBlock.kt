/*
 * Draws a one-row note box. The brand colour at 10 % alpha fills the background and the same
 * colour at full strength tints the icon, so both follow R.color.color_branded.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.infoTextStyle

/**
 * Tinted note with an info icon before the message.
 */
@Composable
fun InfoBlock(
    modifier: Modifier = Modifier,
    message: String
) {
    // The caller's modifier comes first, so its size or outer padding apply outside the tinted
    // background. The 12 dp padding after background sits inside it.
    Row(
        modifier = modifier
            .background(colorResource(R.color.color_branded).copy(alpha = 0.1f), RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility reads only the message. The end padding
        // keeps the icon off the text.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            tint = colorResource(R.color.color_branded),
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
        )
        Text(text = message, style = infoTextStyle())
    }
}
