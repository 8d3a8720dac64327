/*
 * Adapts a dialog button click into a callback that receives the AlertDialog itself; the clicked
 * button index is ignored.
 */
package ua.com.wl.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogButtonClickListener(
        private val callback: ((AlertDialog) -> Unit)?,
        private val mode: Int
) : DialogInterface.OnClickListener {

    companion object {
        const val MODE_ACCEPT = 0
        const val MODE_DECLINE = 1
        const val MODE_SIMPLE = 2
        const val MODE_CANCEL = 3
        const val MODE_RELOAD = 4
    }

    override fun onClick(di: DialogInterface?, which: Int) {
        // Every mode, including MODE_RELOAD and unknown values, makes the same call; the cast runs
        // only when callback is non-null, and it throws if di is null or not an AlertDialog.
        when(mode) {
            MODE_ACCEPT -> callback?.invoke(di as AlertDialog)
            MODE_DECLINE -> callback?.invoke(di as AlertDialog)
            MODE_SIMPLE -> callback?.invoke(di as AlertDialog)
            MODE_CANCEL -> callback?.invoke(di as AlertDialog)
            else -> callback?.invoke(di as AlertDialog)
        }
    }
}
