/*
 * LiveData helpers: a non-null value accessor, a combiner that recomputes from both sources'
 * current values whenever either one changes, and a setter choosing setValue on the main thread or
 * postValue elsewhere.
 */
package ua.com.wl.core.extensions.lifecycle

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T : Any> LiveData<T>.requireValue(): T = value!!

fun <L, R, T> LiveData<L>.merge(liveData: LiveData<R>, block: (L, R) -> T?): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()
    mediatorLiveData.addSource(this) {
        val leftValue = value
        val rightValue = liveData.value
        // If either side has no value yet, the merged value becomes null; block runs only once
        // both are set, and it may itself return null.
        val valueResult = if (leftValue == null || rightValue == null) {
            null
        } else {
            block(leftValue, rightValue)
        }
        mediatorLiveData.value = valueResult
    }
    mediatorLiveData.addSource(liveData) {
        val leftValue = this.value
        val rightValue = liveData.value
        val valueResult = if (leftValue == null || rightValue == null) {
            null
        } else {
            block(leftValue, rightValue)
        }
        mediatorLiveData.value = valueResult
    }

    return mediatorLiveData
}

fun <T : Any> MutableLiveData<T>.setValueOnAnyThread(value: T?) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
