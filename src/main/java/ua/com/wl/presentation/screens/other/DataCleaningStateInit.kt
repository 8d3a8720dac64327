/*
 * Supplies a new Compose state flag, starting false, that decides whether the data-cleaning bottom
 * sheet is shown; each invoke creates a fresh, unremembered instance.
 */
package ua.com.wl.presentation.screens.other

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0

internal object DataCleaningStateInit : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        val showDataCleaningModalBottomSheet = mutableStateOf(false)
        return showDataCleaningModalBottomSheet
    }
}
