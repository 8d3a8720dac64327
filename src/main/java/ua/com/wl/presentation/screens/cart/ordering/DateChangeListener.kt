/*
 * Reacts to a new day picked in the date picker by working out that day's allowed ordering window
 * and resetting the time picker to its start. The window comes from the day's opening and closing
 * times, shifted by addMinutes. Its bounds are written into the shared minHour, minMinute, maxHour
 * and maxMinute refs, so anything else holding the same refs sees the new limits. When today is
 * picked but its window is already over, the selection is moved to index 1.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.widget.NumberPicker
import android.widget.TimePicker

import java.util.Calendar

import kotlin.jvm.internal.Ref

import ua.com.wl.data.system.SoundHelper
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.OrderingDate
import ua.com.wl.utils.addMinutesToCalendar
import ua.com.wl.utils.formatCalendarTime
import ua.com.wl.utils.formatIsoDate

class DateChangeListener(
    private val context: Context,
    private val dates: List<OrderingDate>,
    private val addMinutes: Int,
    private val currentDateTime: Calendar,
    private val shop: Shop,
    private val serverFormatDates: Array<String?>,
    private val minHour: Ref.IntRef,
    private val minMinute: Ref.IntRef,
    private val initialDateTime: Calendar,
    private val hour: Ref.IntRef,
    private val minute: Ref.IntRef,
    private val timePicker: TimePicker,
    private val maxHour: Ref.IntRef,
    private val maxMinute: Ref.IntRef
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        SoundHelper.vibrate(context, 20L)

        val date = dates[picker.value]

        // The opening time is shifted by +addMinutes minutes and the closing time by -addMinutes.
        // With an offset of 120, 09:00 becomes 11:00 and 21:00 becomes 19:00.
        var startTime = date.timeFrom?.addMinutesToCalendar(addMinutes)
        var endTime = date.timeUntil?.addMinutesToCalendar(-addMinutes)

        // This applies only when the picked entry is today. If the current time is past the
        // shifted closing time, or that closing time is earlier than the shop's pre-order time,
        // the picker moves to index 1.
        if (date.serverFormatDate == currentDateTime.formatIsoDate()) {
            endTime?.let {
                if (formatCalendarTime(calendar = currentDateTime) > formatCalendarTime(calendar = it)
                    || formatCalendarTime(calendar = it) < shop.preOrderParams?.time!!)
                    picker.value = 1
            }
        }

        // The entry is read again after the possible jump, so the bounds below come from the day
        // that is actually selected.
        val pickedDate = dates[picker.value]
        startTime = pickedDate.timeFrom?.addMinutesToCalendar(addMinutes)
        endTime = pickedDate.timeUntil?.addMinutesToCalendar(-addMinutes)

        // When the entry has no closing time, the previous maximum values stay as they are.
        endTime?.let {
            maxHour.element = it.get(Calendar.HOUR_OF_DAY)
            maxMinute.element = it.get(Calendar.MINUTE)
        }

        // For today, the lower bound is the shifted opening time while it is still ahead;
        // otherwise it is initialDateTime. For example, with the time now 12:30 and an opening of
        // 11:00, the lower bound comes from initialDateTime.
        if (serverFormatDates[picker.value] == currentDateTime.formatIsoDate()) {
            if (formatCalendarTime(calendar = currentDateTime) < formatCalendarTime(calendar = startTime!!)) {
                minHour.element = startTime.get(Calendar.HOUR_OF_DAY)
                minMinute.element = startTime.get(Calendar.MINUTE)
            } else {
                minHour.element = initialDateTime.get(Calendar.HOUR_OF_DAY)
                minMinute.element = initialDateTime.get(Calendar.MINUTE)
            }
        } else if (startTime != null) {
            minHour.element = startTime.get(Calendar.HOUR_OF_DAY)
            minMinute.element = startTime.get(Calendar.MINUTE)
        }

        // The selected time is reset to the new lower bound before the picker is updated.
        hour.element = minHour.element
        minute.element = minMinute.element
        // The hour is read before setting the minute, which may trigger the time listener again
        val selectedHour = hour.element
        timePicker.minute = minute.element
        timePicker.hour = selectedHour
    }

}
