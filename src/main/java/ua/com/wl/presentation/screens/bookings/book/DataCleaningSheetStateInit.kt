package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial visibility state of the data cleaning bottom sheet.
 */
class DataCleaningSheetStateInit : () -> MutableState<Boolean> {

    /**
     * Starts hidden. Each call creates a new state, so callers must remember it.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

}
