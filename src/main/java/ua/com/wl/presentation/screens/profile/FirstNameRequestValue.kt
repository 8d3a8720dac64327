/*
 * Returns the current first-name state text trimmed of surrounding whitespace, read fresh on every
 * call.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class FirstNameRequestValue(
    private val firstNameState: MutableState<String>
) : () -> String? {
    override fun invoke(): String? {
        return firstNameState.value.trim()
    }
}
