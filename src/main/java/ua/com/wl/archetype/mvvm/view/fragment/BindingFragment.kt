package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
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
abstract class BindingFragment<B : ViewDataBinding, out VM : FragmentViewModelCallbacks> : BaseFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * The ViewDataBinding of layout. Binding and viewModelCallbacks will be creating onViewCreated
     * and clearing onDestroy
     */
    protected var binding: B? = null
    protected var viewModelCallbacks: @UnsafeVariance VM? = null
        private set
    private var bindingExists = false

    /**
     * Creates an instance of the view model.
     *
     * @param binding the data binding
     * @return the view model instance to bind with the UI
     */
    abstract fun createViewModel(binding: B?): VM

    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A binding kept from an earlier view is reused and its root returned again; bindingExists
        // records that reuse.
        if (binding == null) {
            @Suppress("UNCHECKED_CAST")
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false) as B?
        } else bindingExists = true
        return binding?.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is created once per fragment instance and survives view recreation.
        if (viewModelCallbacks == null) { viewModelCallbacks = createViewModel(binding) }
        // Runs on every view creation; the lifecycle registry ignores an observer that is already
        // added.
        lifecycle.addObserver(viewModelCallbacks!!)
        // Uses the view lifecycle, so bindings stop observing when the view is destroyed even if
        // the fragment lives on.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.setVariable(11, viewModelCallbacks!!)
        binding?.executePendingBindings()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // onShown pairs with onResume and onHidden with onStop, not with onPause.
        viewModelCallbacks?.onShown()
    }

    @CallSuper
    final override fun onStop() {
        viewModelCallbacks?.onHidden()
        super.onStop()
    }

    @CallSuper
    final override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

}
