/*
 * Each call creates a new observable cart-transition flag that starts false; callers keep and
 * share the returned state.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RubricsScreenTransitionCartState : () -> MutableState<Boolean> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
