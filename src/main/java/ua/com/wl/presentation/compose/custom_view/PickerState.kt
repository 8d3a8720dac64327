package ua.com.wl.presentation.compose.custom_view

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf

/**
 * Selection of a Picker: the index of the item in its middle row, starting at index.
 */
@Stable
class PickerState(val text: String? = null, index: Int = 0) {
    val selectedIndex = mutableIntStateOf(index)
}
