/*
 * Once registered with a lifecycle owner, this observer passes every lifecycle event, together
 * with the story screen's shared state, to one handler.
 */
package ua.com.wl.presentation.screens.stories.story;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StoryLifecycleObserver implements LifecycleEventObserver {

    /**
     * The screen's Compose state, captured at construction and passed unchanged to the handler on
     * every event.
     */
    public final MutableState state;

    public StoryLifecycleObserver(MutableState mutableState) {
        this.state = mutableState;
    }

    // Forwards lifecycle events to the story screen's state handler.
    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        StoryScreenKt$StoryScreen$2.onLifecycleEvent(state, lifecycleOwner, event);
    }
}
