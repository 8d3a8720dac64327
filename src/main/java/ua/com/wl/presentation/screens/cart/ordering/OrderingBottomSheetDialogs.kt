/*
 * Shows a bottom sheet where the user picks a pre-order date from the shop's schedule and a time
 * within that date's allowed range. The chosen time and the server-format date are then passed to
 * a callback. Both pickers share mutable state: the min/max hour and minute bounds and the last
 * accepted hour and minute. The date listener recomputes the bounds and clamps the time, while the
 * time listener rejects values outside them and writes accepted ones into preOrderCalendar, which
 * the confirm button reads. Initial values come from the shop's stored pre-order date and time.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TimePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Date
import ua.com.wl.core.extensions.android.parseCalendar
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.buildOrderingDates
import ua.com.wl.dlp.databinding.OrderingDateTimeBottomSheetDialogBinding
import ua.com.wl.utils.addMinutesToCalendar
import ua.com.wl.utils.formatIsoDate

fun showOrderingDateTimeBottomSheetDialog(
    configurator: Configurator,
    context: Context,
    shop: Shop?,
    addMinutes: Int,
    confirmHandler: (Date, String) -> Unit
) {
    // Without a shop there is no schedule to build dates from, so no dialog is shown.
    if (shop == null) return

    val bottomSheetDialog = BottomSheetDialog(context)
    val layoutInflater = LayoutInflater.from(context)
    val binding = OrderingDateTimeBottomSheetDialogBinding.inflate(layoutInflater)
    val timePickerView: TimePicker = binding.timePicker
    val datePickerView: NumberPicker = binding.datePicker
    val dates = shop.buildOrderingDates(configurator.isUseRuLocale())
    val clientFormatDates = dates.map { it.clientFormatDate }.toTypedArray()
    val serverFormatDates = dates.map { it.serverFormatDate }.toTypedArray()
    val currentDateTime = Calendar.getInstance()
    val preOrderParams = shop.preOrderParams
    // This Calendar seeds the time picker and is the one whose time goes to confirmHandler, so its
    // date part stays the stored pre-order date.
    val preOrderCalendar = "${preOrderParams?.date} ${preOrderParams?.time}".parseCalendar("yyyy-MM-dd HH:mm")
    val preOrderHour = preOrderCalendar.get(Calendar.HOUR_OF_DAY)
    val preOrderMinute = preOrderCalendar.get(Calendar.MINUTE)

    // A lambda, so the offset from the current moment is taken when it is called rather than here.
    val todayWithDeliveryTime = {
        Calendar.getInstance().apply {
            add(Calendar.MINUTE, addMinutes)
        }
    }
    // Opening time of the stored date, moved later by addMinutes; null when that date is not among
    // the built dates or has no timeFrom.
    val dateWithDeliveryTimeOrNull = dates.find { it.serverFormatDate == shop.preOrderParams?.date }?.timeFrom
        ?.addMinutesToCalendar(addMinutes)
    // For today the lower bound is now plus addMinutes instead of the opening time; for example,
    // at 14:05 with addMinutes 30 the earliest time is 14:35.
    val dateWithDeliveryTime =
        if (preOrderCalendar.formatIsoDate() == currentDateTime.formatIsoDate()) {
            todayWithDeliveryTime()
        } else {
            dateWithDeliveryTimeOrNull
        }
    // Closing time moved earlier by addMinutes, so the last time that can be picked leaves that
    // many minutes before closing.
    val dateUntilDeliveryTimeOrNull = dates.find { it.serverFormatDate == shop.preOrderParams?.date }?.timeUntil
        ?.addMinutesToCalendar(-addMinutes)

    // -1 and 25 leave the time unbounded when the date has no schedule
    var minHour = dateWithDeliveryTime?.get(Calendar.HOUR_OF_DAY) ?: -1
    var minMinute = dateWithDeliveryTime?.get(Calendar.MINUTE) ?: -1
    var maxHour = dateUntilDeliveryTimeOrNull?.get(Calendar.HOUR_OF_DAY) ?: 25
    var maxMinute = dateUntilDeliveryTimeOrNull?.get(Calendar.MINUTE) ?: 25
    var hour = preOrderHour
    var minute = preOrderMinute

    // Computed once when the dialog opens and used as the lower bound whenever today is chosen in
    // the date picker.
    val additionalTime = Calendar.getInstance().apply {
        add(Calendar.MINUTE, addMinutes)
    }

    datePickerView.apply {
        minValue = 0
        maxValue = clientFormatDates.lastIndex
        displayedValues = clientFormatDates
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // Preselects the stored pre-order date by matching it against the server-format strings.
        shop.preOrderParams?.date?.let {
            value = serverFormatDates.indexOf(it)
        }

        setOnValueChangedListener { _, _, newVal ->
            val selectedDate = dates[newVal]
            // Same rule as the initial bounds: today starts at additionalTime, and other dates
            // start at their opening time plus addMinutes.
            val dateFrom =
                if (serverFormatDates[newVal] == currentDateTime.formatIsoDate()) {
                    additionalTime
                } else {
                    selectedDate.timeFrom?.addMinutesToCalendar(addMinutes)
                }
            val dateUntil = selectedDate.timeUntil?.addMinutesToCalendar(-addMinutes)
            minHour = dateFrom?.get(Calendar.HOUR_OF_DAY) ?: -1
            minMinute = dateFrom?.get(Calendar.MINUTE) ?: -1
            maxHour = dateUntil?.get(Calendar.HOUR_OF_DAY) ?: 25
            maxMinute = dateUntil?.get(Calendar.MINUTE) ?: 25
            // Both bounds are applied on a date change. For example, with a minimum of
            // 10:30, a time of 9:15 (555 < 630 minutes) moves up to 10:30.
            if (hour * 60 + minute < minHour * 60 + minMinute) {
                hour = minHour
                minute = minMinute
            } else if (hour * 60 + minute > maxHour * 60 + maxMinute) {
                hour = maxHour
                minute = maxMinute
            }
            timePickerView.hour = hour
            timePickerView.minute = minute
        }
    }

    timePickerView.apply {
        setIs24HourView(!configurator.isTwelveHourFormat())
        // In 12-hour mode, the second child of the picker's first child view is cast to
        // NumberPicker and relabelled as a two-value AM/PM picker; the cast throws if that view is
        // of another type.
        if (configurator.isTwelveHourFormat()) {
            (getChildAt(0) as ViewGroup).getChildAt(1).let { numberPicker ->
                (numberPicker as NumberPicker).apply {
                    displayedValues = arrayOf("AM", "PM")
                    minValue = 0
                    maxValue = 1
                }
            }
        }
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // These values are assigned before the change listener is attached, so the initial time is
        // not checked against the bounds.
        this.minute = minute
        this.hour = hour
        setOnTimeChangedListener { view, hourOfDay, minuteOfHour ->
            val selectedMinutes = hourOfDay * 60 + minuteOfHour
            // For example, with bounds 10:30–21:00, picking 22:10 (1330 > 1260 minutes) restores
            // the last accepted hour and minute.
            if (selectedMinutes < minHour * 60 + minMinute || selectedMinutes > maxHour * 60 + maxMinute) {
                // Roll back to the last time inside the allowed range
                view.hour = hour
                view.minute = minute
            } else {
                hour = hourOfDay
                minute = minuteOfHour
                preOrderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                preOrderCalendar.set(Calendar.MINUTE, minuteOfHour)
            }
        }
    }

    binding.confirmButton.setOnClickListener {
        // The date is sent separately as the selected server-format string, because
        // preOrderCalendar only has its hour and minute updated.
        confirmHandler(preOrderCalendar.time, serverFormatDates[datePickerView.value])
        bottomSheetDialog.dismiss()
    }

    bottomSheetDialog.apply {
        setContentView(binding.root)
        show()
    }
}
