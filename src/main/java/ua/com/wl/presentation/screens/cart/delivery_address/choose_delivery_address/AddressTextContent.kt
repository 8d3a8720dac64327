/*
 * Draws one state of an animated address as a single start-aligned line that ends in an ellipsis
 * when it is too long. Being an AnimatedContentScope extension, it can only be called inside an
 * AnimatedContent body.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun AnimatedContentScope.TextContent(
    textStyle: TextStyle,
    state: String,
) {
    Text(
        text = state,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}
