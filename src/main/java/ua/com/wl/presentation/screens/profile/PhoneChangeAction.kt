/*
 * Writes each new phone value, untrimmed, into the shared phone state as the user types.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class PhoneChangeAction(
    private val phoneState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        phoneState.value = newValue
    }
}
