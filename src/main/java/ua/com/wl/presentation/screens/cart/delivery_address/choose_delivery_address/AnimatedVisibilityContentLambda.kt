/*
 * Wraps the user-location button as a composable that can be called with an animated-visibility
 * scope, so it can be passed as that block's content.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.presentation.views.map_screen_utils.userLocationButton

private class AnimatedVisibilityContentLambda(
    private val onUserLocation: () -> Unit,
    private val isCentre: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The clickable modifier makes the whole button run onUserLocation when tapped, and
        // isCentre is passed through unchanged.
        userLocationButton(
            modifier = Modifier.clickable(onClick = onUserLocation),
            isCentre = isCentre
        )
    }
}
