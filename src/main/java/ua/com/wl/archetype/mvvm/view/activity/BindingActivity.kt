package ua.com.wl.archetype.mvvm.view.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.presentation.screens.main.MainActivityVM

/**
 * Base activity for bind activity with a viewmodel.
 *
 * @param B the ViewDataBinding for the layout
 * @param VM the viewmodel callbacks
 */
abstract class BindingActivity<B : ViewDataBinding, out VM : ActivityViewModelCallbacks> : BaseActivity() {

    protected var binding: B? = null
    private var viewModelCallbacks: VM? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subclass gets this same layout, so the binding type B has to match it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        @Suppress("UNCHECKED_CAST")
        viewModelCallbacks = createViewModel() as VM
        // Registered so the callbacks receive activity lifecycle events; it is removed again in
        // onDestroy.
        lifecycle.addObserver(viewModelCallbacks!!)
        // Lets LiveData used in layout expressions follow the activity lifecycle.
        binding?.setLifecycleOwner(this)
        binding?.setVariable(11, viewModelCallbacks!!)
        // Applies the bindings now instead of on the next frame.
        binding?.executePendingBindings()
    }

    @CallSuper
    override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    /**
     * Creates an instance of the view model.
     *
     * @return the view model instance to bind with the UI
     */
    abstract fun createViewModel(): MainActivityVM

}
