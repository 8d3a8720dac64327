/*
 * Passes the date picked in the number picker and the current time of currentDateTime to the
 * confirm callback, then closes the bottom sheet.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.view.View
import android.widget.NumberPicker

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Calendar

import ua.com.wl.utils.formatCalendarTime

class ConfirmClickListener(
    private val confirmHandler: (String?, String) -> Unit,
    private val serverFormatDates: Array<String?>,
    private val datePicker: NumberPicker,
    private val currentDateTime: Calendar,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The picker value is used directly as an index into serverFormatDates, so the array must
        // cover every picker value.
        confirmHandler(
            serverFormatDates[datePicker.value],
            formatCalendarTime(calendar = currentDateTime)
        )
        dialog.dismiss()
    }

}
