/*
 * Open base activity for subclasses that keeps getIntent() pointing at the newest intent and
 * provides loading flags as LiveData and StateFlow, both starting at false.
 */
package ua.com.wl.archetype.core.android.view.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseActivity : AppCompatActivity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent() would still return the intent that first started the activity.
        setIntent(intent)
    }

    protected open val loading = MutableLiveData(false)

    protected open val loadingFlow = MutableStateFlow(false)

    init {
        MutableLiveData<String>()
    }

    companion object {
        init {
            // Loads AppCompat's delegate and vector tint classes up front
            AppCompatDelegate.isCompatVectorFromResourcesEnabled()
        }
    }

}
