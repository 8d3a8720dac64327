/*
 * Writes each visibility value it receives straight into the shared cart-transition state, so
 * anything reading that state sees the latest value.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

internal class CartTransitionUpdate(
    private val transitionCartState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        transitionCartState.value = isVisible
    }
}
