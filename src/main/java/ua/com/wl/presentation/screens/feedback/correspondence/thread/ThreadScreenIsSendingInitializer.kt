/*
 * Produces a new Compose state holder for the sending flag, starting at false.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ThreadScreenIsSendingInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
