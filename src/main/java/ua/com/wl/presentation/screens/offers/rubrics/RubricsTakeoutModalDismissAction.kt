/*
 * Closes the takeout bottom sheet by setting its shared visibility flag to false, so it can be
 * passed as a plain () -> Unit.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableState

internal class RubricsTakeoutModalDismissAction(
    private val isTakeoutModalBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isTakeoutModalBottomSheet.value = false
    }
}
