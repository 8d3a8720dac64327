/*
 * Gives an AndroidViewModel the data binding Observable contract: callbacks are stored in a
 * PropertyChangeRegistry that is created lazily on the first add, and removing a callback before
 * any add does nothing.
 */
package ua.com.wl.archetype.mvvm

import android.app.Application
import androidx.annotation.RestrictTo
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

open class ObservableViewModel(app: Application) : AndroidViewModel(app), Observable {

    /**
     * Marked transient so Java serialization skips it; it stays null until the first callback is
     * added.
     */
    @Transient
    private var callbackRegistry: PropertyChangeRegistry? = null

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            if (callbackRegistry == null) {
                callbackRegistry = PropertyChangeRegistry()
            }
        }
        callbackRegistry?.add(callback)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbackRegistry?.remove(callback)
    }

}
