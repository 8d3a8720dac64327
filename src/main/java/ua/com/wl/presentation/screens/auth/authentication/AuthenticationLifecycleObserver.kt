/*
 * Keeps the authentication input focused with the soft keyboard shown while the lifecycle is
 * resumed, and clears focus and hides the keyboard on pause.
 */
package ua.com.wl.presentation.screens.auth.authentication

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AuthenticationLifecycleObserver(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
): LifecycleEventObserver {
    /**
     * Events other than resume and pause are ignored, and the keyboard calls are skipped when no
     * controller is available.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                focusRequester.requestFocus()
                keyboardController?.show()
            }

            Lifecycle.Event.ON_PAUSE -> {
                focusManager.clearFocus()
                keyboardController?.hide()
            }

            else -> Unit
        }
    }

}
