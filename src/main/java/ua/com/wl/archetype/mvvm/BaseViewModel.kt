/*
 * Extends ObservableViewModel with the Application as context, a LiveBus owned by each view model
 * for events, and string lookup through application resources.
 */
package ua.com.wl.archetype.mvvm

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import ua.com.wl.archetype.mvvm.livebus.LiveBus

open class BaseViewModel(application: Application) : ObservableViewModel(application) {

    protected val app: Application
        get() = getApplication()

    /**
     * Returns the application itself, never an activity context.
     */
    protected val context: Context
        get() = app

    val liveBus: LiveBus = LiveBus()

    fun getString(@StringRes resId: Int): String = app.getString(resId)

}
