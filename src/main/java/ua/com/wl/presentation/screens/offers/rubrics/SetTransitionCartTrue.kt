/*
 * Callback that sets the shared cart-transition state to true; nothing here resets it to false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

class SetTransitionCartTrue(
    private val transitionCartState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        transitionCartState.value = true
    }
}
