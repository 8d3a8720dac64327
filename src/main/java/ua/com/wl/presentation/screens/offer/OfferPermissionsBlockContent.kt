/*
 * Adapts OfferPermissionsBlock to a no-argument composable lambda, capturing its modifier, text
 * and icon and passing them through unchanged in that order.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

private class OfferPermissionsBlockContent(
    private val modifier: Modifier,
    private val text: String,
    private val icon: Painter
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OfferPermissionsBlock(modifier, text, icon)
    }
}
