/*
 * Writes each new family-name value, untrimmed, into the shared state; FamilyNameRequestValue
 * trims it later.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class FamilyNameChangeAction(
    private val familyNameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        familyNameState.value = newValue
    }
}
