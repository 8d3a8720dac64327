/*
 * Base for bottom sheet dialogs whose layout is inflated through data binding and driven by a
 * callbacks object. onCreateView inflates getLayoutId into binding, then onViewCreated builds the
 * callbacks from that binding, registers them as a lifecycle observer, runs initBinding and hands
 * the callbacks to the layout. onResume and onStop forward visibility to the callbacks, and
 * onDestroy unregisters them. Its lifecycle overrides are final, so subclasses shape behavior only
 * through the abstract hooks.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseBottomSheetDialogFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks

abstract class BindingBottomSheetDialogFragment<B : ViewDataBinding, VM : FragmentViewModelCallbacks> :
    BaseBottomSheetDialogFragment() {

    /**
     * Null until onCreateView runs, which is why every later step reaches it through safe calls.
     */
    var binding: B? = null
    var viewModelCallbacks: FragmentViewModelCallbacks? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initBinding()

    /**
     * Receives the already inflated binding, so the callbacks can hold on to views or binding
     * fields.
     */
    abstract fun createViewModelCallbacks(binding: B?): VM

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding?.root
    }

    final override fun onDestroy() {
        viewModelCallbacks?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()
        viewModelCallbacks?.onShown()
    }

    final override fun onStop() {
        viewModelCallbacks?.onHidden()
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.attributes?.windowAnimations = R.style.Style_BottomSheetDialog
        viewModelCallbacks = createViewModelCallbacks(binding)
        // The !! relies on the assignment just above; the observer stays registered until
        // onDestroy removes it.
        lifecycle.addObserver(viewModelCallbacks!!)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.let { binding ->
            initBinding()
            // 11 is the generated binding variable id for the view model callbacks
            binding.setVariable(11, viewModelCallbacks!!)
        }
        // Applies the variable set above immediately instead of waiting for the next frame.
        binding?.executePendingBindings()
    }
}
