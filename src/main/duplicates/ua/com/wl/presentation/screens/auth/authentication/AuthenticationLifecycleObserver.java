/*
 * Hands every lifecycle event of the owner it is registered with to
 * AuthenticationScreenKt$AuthenticationScreen$2.onLifecycleEvent, together with the focus
 * requester, keyboard controller and focus manager it received at construction.
 */
package ua.com.wl.presentation.screens.auth.authentication;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AuthenticationLifecycleObserver implements LifecycleEventObserver {
    /**
     * These three references are final, so a screen whose focus objects change needs a new
     * observer registered in place of this one.
     */
    public final FocusRequester focusRequester;
    public final SoftwareKeyboardController keyboardController;
    public final FocusManager focusManager;

    public AuthenticationLifecycleObserver(FocusRequester focusRequester, SoftwareKeyboardController keyboardController, FocusManager focusManager) {
        this.focusRequester = focusRequester;
        this.keyboardController = keyboardController;
        this.focusManager = focusManager;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The owner and event are passed through unchanged after the captured objects, in the same
        // order as the constructor arguments.
        AuthenticationScreenKt$AuthenticationScreen$2.onLifecycleEvent(this.focusRequester, this.keyboardController, this.focusManager, lifecycleOwner, event);
    }
}
