package ua.com.wl.archetype.mvvm.view.activity

import android.app.Application
import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * A base class for stateless view-models attached to activity. This ViewModel doesn't need saved state,
 * because the activity data binding will be recreated after the process death.
 *
 * @param app the application class for service requests
 *
 * @param A the application class
 */
open class StatelessActivityViewModel<out A : Application>(
    app: A,
) : BaseViewModel(app), ActivityViewModelCallbacks
