/*
 * Sets the shared sheet-visibility state to false, which recomposes every composable that reads
 * that state.
 */
package ua.com.wl.presentation.screens.other

import androidx.compose.runtime.MutableState

internal class HideCleaningSheetAction(private val sheetVisible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        sheetVisible.value = false
    }
}
