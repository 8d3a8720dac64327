package ua.com.wl.archetype.mvvm.livebus

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This is a variation of SingleLiveEvent.
 * This interceptor allows multiple simultaneous subscribers to be notified only when the event has changed.
 * Drawbacks: You can't use Transformations. And observers can't observe this event forever.
 * if they're subscribed, then they'll be notified of each event only once.
 * p.s. This event can be used only in a bus for single or short events.
 * I mean, like toasts, dialogs, interaction etc.
 */
class LiveEvent<T> : MutableLiveData<T>() {

    // Map with observers info.
    // observer -> observer and "should dispatch" flag
    private val observers = ConcurrentHashMap<Any, Pair<Observer<in T>, AtomicBoolean>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Creates a wrapper on the observer for marking when observer needs to be called
        val wrapper = object : Observer<T> {
            override fun onChanged(value: T) {
                val observerInfo: Pair<Observer<in T>, AtomicBoolean>?
                var observerToDispatch: Observer<in T>? = null
                synchronized(observers) {
                    observerInfo = observers[this]
                    observerInfo?.second?.let {
                        // Clearing the flag atomically means each observer gets a value at most
                        // once, even when LiveData redelivers it on restart.
                        if (it.compareAndSet(true, false)) {
                            observerToDispatch = observerInfo?.first
                        }
                    }
                }
                // Dispatched outside the lock, so the observer's own code never runs while holding
                // it.
                observerToDispatch?.onChanged(value)
            }
        }
        // puting in the dispatch only registered observers
        synchronized(observers) {
            // The flag starts false, so a new observer skips the value set before it subscribed.
            observers[wrapper] = Pair(observer, AtomicBoolean(false))
        }
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        throw UnsupportedOperationException("This method is not allowed")
    }

    override fun postValue(value: T) {
        throw UnsupportedOperationException("This method is not allowed")
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        // Remove from "observers to dispatch" map
        synchronized(observers) {
            observers.entries.forEach {
                // Matches either the wrapper or the caller's observer, since callers only hold the
                // unwrapped one.
                if (it.key == observer || it.value.first == observer) {
                    observers.remove(it.key)
                    @Suppress("UNCHECKED_CAST")
                    if (it.key != observer) super.removeObserver(it.key as Observer<T>)
                }
            }
        }
    }

    @MainThread
    override fun setValue(value: T) {
        synchronized(observers) {
            // Arms every registered observer before dispatch so each receives this value once.
            observers.values.forEach { it.second.set(true) }
        }
        super.setValue(value)
    }

}
