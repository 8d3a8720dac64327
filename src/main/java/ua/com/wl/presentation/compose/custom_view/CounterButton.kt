/*
 * A stateless counter pill: the caller owns the count, passes it in as ready-made text and gets
 * taps back through onDecrease and onIncrease. isEnabled gates only the minus side, both its
 * clicks and its grey or primary tint.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.bodyTextStyle

/**
 * Minus, count text, plus. The minus only works while isEnabled (something is counted).
 */
@Composable
fun CounterButton(
    text: String,
    isEnabled: Boolean,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit
) {
    // The grey background and its 10 dp rounded shape sit behind all three children, so they share
    // one pill. No padding is added, so the 36 dp buttons set the height.
    Row(
        modifier = Modifier.background(colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With enabled false, IconButton ignores taps, so onDecrease cannot fire while isEnabled
        // is false. The tint below is picked from the same flag, so the look matches.
        IconButton(onClick = onDecrease, enabled = isEnabled, modifier = Modifier.size(36.dp)) {
            Icon(
                painter = painterResource(R.drawable.ic_minus),
                contentDescription = "-",
                tint = colorResource(if (isEnabled) R.color.color_text_primary else R.color.color_text_grey),
                modifier = Modifier.size(16.dp)
            )
        }
        // The text is shown as given, so any number formatting is up to the caller.
        Text(text = text, style = bodyTextStyle(FontWeight.SemiBold), modifier = Modifier.padding(horizontal = 4.dp))
        // The plus button has no enabled flag, so onIncrease fires on every tap, and any upper
        // limit has to be kept by the caller.
        IconButton(onClick = onIncrease, modifier = Modifier.size(36.dp)) {
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = "+",
                tint = colorResource(R.color.color_branded),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
