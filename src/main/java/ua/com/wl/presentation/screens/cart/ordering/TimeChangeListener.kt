/*
 * Keeps the time picker inside the window held in the min and max refs. A picked time inside the
 * window is stored in hour and minute, and one outside it is dropped. The calendar and the picker
 * are then set to the stored time, so an out-of-range pick snaps back.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.widget.TimePicker

import java.util.Calendar

import kotlin.jvm.internal.Ref

import ua.com.wl.data.system.SoundHelper

class TimeChangeListener(
    private val context: Context,
    private val minHour: Ref.IntRef,
    private val minMinute: Ref.IntRef,
    private val maxHour: Ref.IntRef,
    private val maxMinute: Ref.IntRef,
    private val hour: Ref.IntRef,
    private val minute: Ref.IntRef,
    private val calendar: Calendar
) : TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(timePicker: TimePicker?, hourOfDay: Int, minuteOfHour: Int) {
        SoundHelper.vibrate(context, 20L)

        // The range check is inclusive at both ends. With a minimum of 11:00 and a maximum of
        // 19:00, picking 19:05 fails the second test, so the previous time is kept.
        if (hourOfDay >= minHour.element && (hourOfDay != minHour.element || minuteOfHour >= minMinute.element)) {
            if (hourOfDay <= maxHour.element && (hourOfDay != maxHour.element || minuteOfHour <= maxMinute.element)) {
                hour.element = hourOfDay
                minute.element = minuteOfHour
            }
        }
        calendar[Calendar.HOUR_OF_DAY] = hour.element
        calendar[Calendar.MINUTE] = minute.element
        // The hour is read before setting the minute, which may trigger this listener again
        val selectedHour = hour.element
        timePicker!!.minute = minute.element
        timePicker.hour = selectedHour
    }

}
