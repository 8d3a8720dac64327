/*
 * Email text-change callback that writes each new value straight into the view model's emailInput,
 * with no filtering or validation.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import kotlin.Unit

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

internal class EmailInputChanged(private val viewModel: FeedbackFragmentVM): (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.emailInput.value = text
    }
}
