/*
 * Singleton callback that closes any AlertDialog handed to it.
 */
package ua.com.wl.presentation.screens.profile

import androidx.appcompat.app.AlertDialog

object DismissDialogAction : (AlertDialog) -> Unit {
    override fun invoke(it: AlertDialog) {
        it.dismiss()
    }
}
