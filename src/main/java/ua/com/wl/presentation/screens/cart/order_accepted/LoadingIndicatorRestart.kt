/*
 * Captures a modifier and flag values so a recomposition scope can run LoadingIndicator again with
 * a fresh Composer.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-runs the loading indicator composable when its scope is recomposed.
internal class LoadingIndicatorRestart(
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The flags go first and the modifier goes last; p2 is unused.
        LoadingIndicator(updateChangedFlags(changed or 1), defaults, p1, modifier)
    }
}
