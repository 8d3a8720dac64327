/*
 * Draws a close icon centred on a filled circle, using theme colour resources for both the circle
 * and the tint.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

/**
 * Round close icon; the caller's modifier gives the tap action and the outer size, size the icon's.
 */
@Composable
fun CloseButton(modifier: Modifier = Modifier, size: Dp = 24.dp) {
    // The circle is drawn after the caller's modifier, so it fills whatever size and padding that
    // modifier leaves. The icon is centred inside it.
    Box(
        modifier = modifier.background(colorResource(R.color.color_background_primary), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // With the default size the icon is 24 dp. Without a size from the caller, the box wraps
        // the icon.
        Icon(
            painter = painterResource(R.drawable.ic_nav_close),
            contentDescription = "close",
            tint = colorResource(R.color.color_text_primary),
            modifier = Modifier.size(size)
        )
    }
}
