/*
 * Decides whether the send button is enabled by reading the current phone, email and message
 * states and checking them against the view model's validator patterns.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.runtime.State

import kotlin.text.Regex

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

internal class IsButtonEnabledCheck(private val viewModel: FeedbackFragmentVM, private val phone: State<String>, private val email: State<String>, private val message: State<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        val validator = viewModel.validator
        // Regex.matches needs the whole string to match, not just part of it, and an empty value
        // fails before any regex is built.
        val phoneValid = !phone.value.isNullOrEmpty() && Regex(validator.regex).matches(phone.value)
        val emailValid = !email.value.isNullOrEmpty() && Regex(validator.emailRegex).matches(email.value)

        return phoneValid &&
                emailValid &&
                message.value.isNotBlank() && message.value.length <= 1000
    }
}
