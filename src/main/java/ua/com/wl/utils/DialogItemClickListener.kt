/*
 * Adapts a dialog list click into a two-argument callback whose argument order and content depend
 * on mode.
 */
package ua.com.wl.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogItemClickListener(
        private val callback: ((Any?, Any?) -> Unit)?,
        val mode : Int
) : DialogInterface.OnClickListener {

    companion object {
        const val MODE_ARRAY_ITEM_CLICKED = 0
        const val MODE_MULTIPLE_CHOICE_ITEM_CLICKED = 1
    }

    override fun onClick(di: DialogInterface?, which: Int) {

        when(mode) {

            // Array mode passes (dialog, clicked index); any other mode passes (checked position,
            // dialog), in reversed order, with the position read from the dialog's list view.
            MODE_ARRAY_ITEM_CLICKED -> callback?.invoke(di as AlertDialog, which)
            else -> callback?.invoke((di as AlertDialog).listView.checkedItemPosition, di)
        }
    }
}
