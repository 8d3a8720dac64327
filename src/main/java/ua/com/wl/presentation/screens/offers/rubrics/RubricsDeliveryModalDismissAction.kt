/*
 * Closes the delivery bottom sheet by setting its shared visibility flag to false, so it can be
 * passed wherever a plain () -> Unit is expected.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

internal class RubricsDeliveryModalDismissAction(
    private val isDeliveryModalBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isDeliveryModalBottomSheet.value = false
    }
}
