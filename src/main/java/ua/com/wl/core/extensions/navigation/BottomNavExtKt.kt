/*
 * Changes the curved bottom navigation's selected item only when the requested destination differs
 * from the current selection.
 */
package ua.com.wl.core.extensions.navigation

import androidx.annotation.IdRes
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

fun CurvedBottomNavigationView.selectItemIfChanged(@IdRes destinationId: Int) {
    if (this.selectedItemId != destinationId) {
        this.selectedItemId = destinationId
    }
}
