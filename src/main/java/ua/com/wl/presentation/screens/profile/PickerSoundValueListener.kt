/*
 * Gives haptic feedback on every NumberPicker value change and ignores the picker and both values,
 * so a null picker makes no difference.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.widget.NumberPicker

import ua.com.wl.data.system.SoundHelper

class PickerSoundValueListener(val context:Context) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        SoundHelper.vibrate(context,20)
    }
}
