package ua.com.wl.archetype.mvvm.view.activity

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * A base class for stateful view-models attached to activity.
 *
 * @param app the application class for service requests
 * @param savedState the saved state handle for storing data which should survive process death
 *
 * @param A the application class
 */
open class StatefulActivityViewModel<out A : Application>(
    app: A,
    @Suppress("UNUSED_PARAMETER") savedState: SavedStateHandle,
) : BaseViewModel(app), ActivityViewModelCallbacks
