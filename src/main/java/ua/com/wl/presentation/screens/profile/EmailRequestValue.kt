/*
 * Returns the current email state text, trimmed of surrounding whitespace, each time it is called.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState

class EmailRequestValue(
    private val emailState: MutableState<String>
) : () -> String? {
    override fun invoke(): String? {
        return emailState.value.trim()
    }
}
