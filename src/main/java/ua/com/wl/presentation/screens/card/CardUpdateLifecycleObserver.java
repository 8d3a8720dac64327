/*
 * Forwards each lifecycle event to CardScreenKt$UpdateApp$1.onLifecycleEvent, together with the
 * update manager and the mutable state that controls the update dialog.
 */
package ua.com.wl.presentation.screens.card;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ua.com.wl.dlp.core.update.UpdateManager;

public final class CardUpdateLifecycleObserver implements LifecycleEventObserver {
    public final UpdateManager updateManager;
    public final MutableState showUpdateDialog$delegate;

    public CardUpdateLifecycleObserver(UpdateManager updateManager, MutableState mutableState) {
        this.updateManager = updateManager;
        this.showUpdateDialog$delegate = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Passing the mutable state lets the handler show or hide the update dialog when the
        // lifecycle changes.
        CardScreenKt$UpdateApp$1.onLifecycleEvent(this.updateManager, this.showUpdateDialog$delegate, lifecycleOwner, event);
    }
}
