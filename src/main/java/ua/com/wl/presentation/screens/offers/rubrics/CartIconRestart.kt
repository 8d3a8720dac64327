/*
 * Wraps the CartIcon call in a class with an invoke operator.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable

internal class CartIconRestart {

    @Composable
    operator fun invoke() {
        CartIcon()
    }
}
