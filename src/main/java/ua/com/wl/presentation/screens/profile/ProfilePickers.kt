/*
 * Builds the two profile bottom sheets, one for the birth date and one for gender. Each sheet
 * inflates its own layout binding into a new BottomSheetDialog and shows it. Its confirm button
 * hands the choice to ProfileFragmentVM.updateProfile as a profileRequest, along with the dialog.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum
import ua.com.wl.dlp.databinding.ProfileDatePickerBottomSheetDialogBinding
import ua.com.wl.dlp.databinding.ProfileGenderTypeBottomSheetDialogBinding

private const val BIRTH_DATE_PATTERN = "yyyy-MM-dd"

/**
 * The birthday sheet: a date picker from 100 years ago to today, starting at [birthDate] (or
 * today); confirming saves the picked date.
 */
fun showBirthDatePicker(context: Context, birthDate: String, viewModel: ProfileFragmentVM) {
    // Locale.US keeps the digits ASCII, so the same format object reads the stored date and writes
    // the picked one in one pattern.
    val format = SimpleDateFormat(BIRTH_DATE_PATTERN, Locale.US)
    // An empty or unparsable birthDate makes parse throw or yield null, so the calendar stays at
    // today. For example, "1990-05-17" sets it to 17 May 1990.
    val date = Calendar.getInstance().apply { runCatching { format.parse(birthDate) }.getOrNull()?.let { setTime(it) } }
    val maxDate = Calendar.getInstance()
    // The lower bound is today minus 100 years, taken at the moment the sheet opens.
    val minDate = Calendar.getInstance().apply { add(Calendar.YEAR, -100) }
    val dialog = BottomSheetDialog(context)
    val binding = ProfileDatePickerBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    binding.datePicker.minDate = minDate.timeInMillis
    binding.datePicker.maxDate = maxDate.timeInMillis
    // Calendar.MONTH is zero-based, as DatePicker.init expects, so May is passed as 4.
    binding.datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
        DateRangeChangeListener(context, date, binding, minDate, maxDate))
    // The picked Calendar is written back through the same pattern, so 17 May 1990 is sent as
    // "1990-05-17".
    binding.confirmButton.setOnClickListener(PickerConfirmClickListener({ picked ->
        viewModel.updateProfile(profileRequest { this.birthDate = format.format((picked as Calendar).time) })
    }, date, dialog))
    dialog.setContentView(binding.root)
    dialog.show()
}

/** The gender sheet: male or female on a number picker; continuing saves the choice. */
fun showGenderPicker(context: Context, viewModel: ProfileFragmentVM) {
    val dialog = BottomSheetDialog(context)
    val binding = ProfileGenderTypeBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    binding.picker.minValue = 0
    binding.picker.maxValue = 1
    binding.picker.displayedValues = arrayOf(context.getString(io.uployal.brokenbro.R.string.MALE),
        context.getString(io.uployal.brokenbro.R.string.FEMALE))
    binding.picker.setOnValueChangedListener(PickerSoundValueListener(context))
    binding.continueButton.setOnClickListener(PickerConfirmClickListener(binding.picker, { picked ->
        viewModel.updateProfile(profileRequest { gender = picked as GenderEnum })
    }, dialog))
    dialog.setContentView(binding.root)
    dialog.show()
}
