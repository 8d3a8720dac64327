/*
 * Each call creates a new observable delivery-sheet flag starting false; the padding content shows
 * that sheet while it is true.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RubricsScreenIsDeliveryModalBottomSheet : () -> MutableState<Boolean> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
