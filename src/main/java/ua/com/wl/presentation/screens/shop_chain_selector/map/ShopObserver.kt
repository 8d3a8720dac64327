/*
 * Clears the padding and background of a BottomSheetDialog's built-in container each time the
 * dialog is shown, so only the sheet's own content decides how it looks.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import android.content.DialogInterface
import android.graphics.Color
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.uployal.brokenbro.R

class ShopObserver(private val fragment: androidx.fragment.app.Fragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The cast throws if this listener is attached to any dialog other than a
        // BottomSheetDialog, or if it is given null.
        val dialog = dialogInterface as BottomSheetDialog
        // Strip the default sheet container's background and padding
        val bottomSheet = dialog.findViewById<View?>(R.id.design_bottom_sheet)
        // The safe calls skip both changes when the container view is not found.
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        bottomSheet?.setPadding(0, 0, 0, 0)
    }
}
