/*
 * Builds a Modifier extension that makes an order's rating block clickable. Each tap calls
 * rateOrder while enabled is true, and taps are ignored otherwise.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class OrderRateBlockModifier(
    private val enabled: Boolean,
    private val rateOrder: () -> Unit,
) : @Composable Modifier.() -> Modifier {

    @Composable
    override fun invoke(
        modifier: Modifier
    ): Modifier {

        // remember keeps the same interaction source across recompositions. The click handling is
        // appended with then, after everything the incoming modifier already holds.
        val interactionSource = remember { MutableInteractionSource() }

        // Clickable without a ripple indication
        return modifier.then(
            Modifier.clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                indication = null,
                onClick = { rateOrder() }
            )
        )
    }
}
