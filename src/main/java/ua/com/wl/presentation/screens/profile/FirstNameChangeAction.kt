/*
 * Writes each new first-name value, untrimmed, into the shared state; FirstNameRequestValue trims
 * it later.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class FirstNameChangeAction(
    private val firstNameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        firstNameState.value = newValue
    }
}
