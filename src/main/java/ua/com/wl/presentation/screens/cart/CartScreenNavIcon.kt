/*
 * Draws the ic_nav_back drawable tinted with color_text_primary. With a null contentDescription,
 * accessibility services treat it as decorative.
 */
package ua.com.wl.presentation.screens.cart

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import io.uployal.brokenbro.R

@Composable
internal fun CartScreenNavIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_nav_back),
        contentDescription = null,
        tint = colorResource(R.color.color_text_primary),
    )
}
