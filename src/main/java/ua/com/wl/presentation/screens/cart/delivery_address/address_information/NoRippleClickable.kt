/*
 * Builds a modifier that adds click handling which calls onEdit; the enabled flag turns clicking
 * off. Invoke must run during composition because it remembers its interaction source.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class NoRippleClickable(
    private val enabled: Boolean,
    private val onEdit: () -> Unit,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps the same interaction source across recompositions of this call site
        // instead of creating a new one each time.
        val interactionSource = remember { MutableInteractionSource() }
        // Clickable without any indication, so no ripple is shown
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onEdit() }
            )
        )
    }
}
