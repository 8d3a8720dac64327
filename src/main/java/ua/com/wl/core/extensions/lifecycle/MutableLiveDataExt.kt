package ua.com.wl.core.extensions.lifecycle

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once on the main thread and posts it from any other thread; unlike
 * setValueOnAnyThread it also takes null for a nullable type.
 */
fun <T> MutableLiveData<T>.updateValue(value: T) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
