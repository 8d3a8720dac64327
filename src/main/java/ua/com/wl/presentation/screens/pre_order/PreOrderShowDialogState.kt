/*
 * Creates an unremembered dialog flag that starts false; callers wrap it in remember to keep it
 * across recompositions.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun preOrderShowDialogState(): MutableState<Boolean> {
    return mutableStateOf(false)
}
