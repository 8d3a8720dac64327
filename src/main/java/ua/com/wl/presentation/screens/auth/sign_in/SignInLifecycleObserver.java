/*
 * Forwards each lifecycle event to SignInScreenKt$SignInScreen$1.onLifecycleEvent, along with the
 * state captured at construction: the biometric prompt result and request code, the sign-in view
 * model, the email, password and error states, and a context. The fields are final, so the
 * observer always reports the values it was built with. Only the error state is mutable, which
 * leaves the handler room to write an error back to the screen.
 */
package ua.com.wl.presentation.screens.auth.sign_in;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SignInLifecycleObserver implements LifecycleEventObserver {
    /**
     * The biometric result and request code are fixed when the observer is built, so later prompt
     * outcomes need a new observer.
     */
    public final boolean biometricPromptResult;
    public final int requestCodeBiometricPrompt;
    public final SignInFragmentVM viewModel;
    public final State email$delegate;
    public final Context context;
    public final State password$delegate;
    public final MutableState error$delegate;

    public SignInLifecycleObserver(boolean biometricPromptResult, int requestCodeBiometricPrompt, SignInFragmentVM viewModel, State email$delegate, Context context, State password$delegate, MutableState error$delegate) {
        this.biometricPromptResult = biometricPromptResult;
        this.requestCodeBiometricPrompt = requestCodeBiometricPrompt;
        this.viewModel = viewModel;
        this.email$delegate = email$delegate;
        this.context = context;
        this.password$delegate = password$delegate;
        this.error$delegate = error$delegate;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Arguments go in the same order as the constructor's, followed by the owner and the
        // event.
        SignInScreenKt$SignInScreen$1.onLifecycleEvent(this.biometricPromptResult, this.requestCodeBiometricPrompt, this.viewModel, this.email$delegate, this.context, this.password$delegate, this.error$delegate, lifecycleOwner, event);
    }
}
