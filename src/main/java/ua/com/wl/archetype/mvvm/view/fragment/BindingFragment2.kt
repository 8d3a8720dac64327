package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

/**
 * A base class for data binding fragments using viewmodels.
 *
 * @param B the class of binding
 * @param VM the class of viewmodel
 */
abstract class BindingFragment2<B : ViewDataBinding, out VM : FragmentViewModelCallbacks> : BaseFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * The ViewDataBinding of layout. Binding and viewModelCallbacks will be creating onViewCreated
     * and clearing onDestroy
     */
    protected var binding: B? = null
    protected var viewModelCallbacks: @UnsafeVariance VM? = null
        private set

    abstract fun onBindingReady()

    /**
     * Creates an instance of the view model.
     *
     * @param binding the data binding
     * @return the view model instance to bind with the UI
     */
    abstract fun createViewModel(binding: B?): VM

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false) as B?
        return binding?.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view model is created each time the view is created.
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        viewModelCallbacks = @Suppress("UNCHECKED_CAST") createViewModel(binding) as VM
        lifecycle.addObserver(viewModelCallbacks!!)
        binding?.let { binding ->
            binding.setLifecycleOwner(viewLifecycleOwner)
            // Runs after the lifecycle owner is set but before the view model is bound, so
            // subclasses can prepare the binding first.
            onBindingReady()
            binding.setVariable(11, viewModelCallbacks!!)
        }
        // Flushes pending bindings at once, so the view model's values show before the first
        // frame.
        binding?.executePendingBindings()
    }

    final override fun onResume() {
        super.onResume()
        // onShown runs on every resume and onHidden on every stop.
        viewModelCallbacks?.onShown()
    }

    final override fun onStop() {
        viewModelCallbacks?.onHidden()
        super.onStop()
    }

    final override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

}
