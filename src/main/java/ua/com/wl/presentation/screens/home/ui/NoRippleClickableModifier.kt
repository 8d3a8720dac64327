/*
 * Wraps a caller's modifier so that tapping it opens shop selection through
 * NavigateToSelectShopAction. It shows no ripple or press indication and reacts only while enabled
 * is true.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

internal class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val navController: NavController?
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions rather than creating a new
        // one on every pass.
        val interactionSource = remember { MutableInteractionSource() }

        // Appending with then puts the clickable after the caller's modifiers, so padding the
        // caller already set lies outside the tappable area.
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = NavigateToSelectShopAction(navController)
            )
        )
    }
}
