/*
 * Returns the current value of the shared visibility flag, reading it again on every call.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

internal class RubricsScreenTransitionRubricsInfoState(
  private val isVisible: MutableState<Boolean>
) : () -> Boolean {
  override operator fun invoke(): Boolean = isVisible.value
}
