/*
 * Checks c on the sheet state and, only when it returns true, calls b on the focus requester.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusRequester

private suspend fun FocusRequestEffect(
    sheetState: SheetState,
    focusRequester: FocusRequester,
) {
    if (sheetState.c()) {
        focusRequester.b()
    }
}
