/*
 * Confirms a picker bottom sheet: depending on the constructor used, a click hands either a
 * Calendar or a gender derived from a NumberPicker to the callback, then dismisses the dialog.
 */
package ua.com.wl.presentation.screens.profile

import android.view.View
import android.widget.NumberPicker

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Calendar

import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

class PickerConfirmClickListener : View.OnClickListener {
    /**
     * Only the two constructors set this, so it is always either a NumberPicker or a Calendar.
     */
    private val source :Any
    private val callback: (Any) -> Unit
    private val dialog: BottomSheetDialog

    constructor(picker: NumberPicker, listener: (Any) -> Unit, dialog: BottomSheetDialog) {
        this.source = picker
        this.callback = listener
        this.dialog = dialog
    }

    constructor(listener: (Any) -> Unit, date: Calendar, dialog: BottomSheetDialog) {
        this.source = date
        this.callback = listener
        this.dialog = dialog
    }



    override fun onClick(v: View) {
        when(source) {
            is Calendar -> {
                // The same Calendar instance is passed, so the callback sees whatever was last
                // written into it, and later changes to it stay visible.
                callback.invoke(source)
                dialog.dismiss()
            }
            is NumberPicker -> {
                // A value of 0 maps to MALE, and any other value, for example 1, maps to FEMALE.
                callback.invoke(
                    if (source.value == 0)
                        GenderEnum.MALE else
                            GenderEnum.FEMALE
                )
                // The dialog is dismissed only after the callback returns.
                dialog.dismiss()
            }
        }
    }

}
