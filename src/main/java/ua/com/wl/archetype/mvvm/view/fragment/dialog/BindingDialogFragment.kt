/*
 * Data-binding base for plain dialog fragments, following the bottom sheet variant except that the
 * callbacks are created without the binding. onCreateView inflates the layout into binding, and
 * onViewCreated creates the callbacks, observes the lifecycle with them, runs initBinding and
 * passes them into the layout. There are no onResume or onStop overrides, so no shown or hidden
 * notifications reach the callbacks; onDestroy only removes the observer.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseDialogFragment

abstract class BindingDialogFragment<B : ViewDataBinding, VM : DialogFragmentViewModelCallbacks> :
    BaseDialogFragment() {

    var binding: B? = null
    var viewModelCallbacks: DialogFragmentViewModelCallbacks? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initBinding()

    abstract fun createViewModelCallbacks(): VM

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding?.root
    }

    final override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModelCallbacks = createViewModelCallbacks()
        lifecycle.addObserver(viewModelCallbacks!!)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.let { binding ->
            initBinding()
            // 11 is the generated binding variable id for the view model callbacks
            binding.setVariable(11, viewModelCallbacks!!)
        }
        binding?.executePendingBindings()
    }
}
