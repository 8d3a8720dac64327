/*
 * Returns the current family-name state text trimmed of surrounding whitespace, read fresh on
 * every call.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class FamilyNameRequestValue(
    private val familyNameState: MutableState<String>
) : () -> String? {
    override fun invoke(): String? {
        return familyNameState.value.trim()
    }
}
