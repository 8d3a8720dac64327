package ua.com.wl.archetype.mvvm.view.fragment.dialog

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The view model of a dialog fragment receives the dialog's lifecycle events.
 */
interface DialogFragmentViewModelCallbacks : DefaultLifecycleObserver
