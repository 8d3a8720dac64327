/*
 * Handles each date change in the profile date picker dialog by giving haptic feedback, writing
 * the pick into a shared Calendar and enabling the confirm button only inside the allowed range.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.widget.DatePicker

import java.util.Calendar

import ua.com.wl.data.system.SoundHelper
import ua.com.wl.dlp.databinding.ProfileDatePickerBottomSheetDialogBinding

class DateRangeChangeListener(
    val context: Context,
    val date: Calendar,
    val binding: ProfileDatePickerBottomSheetDialogBinding,
    val minDate: Calendar,
    val maxDate: Calendar
) : DatePicker.OnDateChangedListener {

    override fun onDateChanged(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        SoundHelper.vibrate(context,20)
        // Only year, month and day are replaced, so the Calendar keeps whatever time of day it
        // already held.
        date.set(year, monthOfYear, dayOfMonth)
        // The bounds are inclusive and compared by full Calendar time, so a pick on minDate's own
        // day still fails if the kept time of day is earlier than minDate's.
        binding.confirmButton.isEnabled = date in (minDate..maxDate)
    }
}
