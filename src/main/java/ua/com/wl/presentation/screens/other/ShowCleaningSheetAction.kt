/*
 * Sets the shared sheet-visibility state to true; HideCleaningSheetAction sets the same kind of
 * state back to false.
 */
package ua.com.wl.presentation.screens.other

import androidx.compose.runtime.MutableState

internal class ShowCleaningSheetAction(private val sheetVisible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        sheetVisible.value = true
    }
}
