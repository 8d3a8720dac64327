/*
 * Each call creates a new observable visibility flag that starts true, unlike the bottom-sheet and
 * cart-transition flags, which start false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RubricsScreenIsVisible : () -> MutableState<Boolean> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
