/*
 * Sets the shared delivery bottom-sheet flag to true; nothing here ever sets it back to false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

internal class OpenDeliverySheet(
    private val isDeliveryModalBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDeliveryModalBottomSheet.value = true
    }
}
