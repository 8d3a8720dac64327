package ua.com.wl.archetype.mvvm.view.activity

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The view model of an activity receives the activity's lifecycle events.
 */
interface ActivityViewModelCallbacks : DefaultLifecycleObserver
