/*
 * Bottom sheet dialog base whose content is drawn by Jetpack Compose instead of an inflated
 * layout. onCreateView only creates an empty ComposeView, and onViewCreated then sets the window
 * animation, creates and registers the callbacks as a lifecycle observer and fills the view with
 * Content. The callbacks get onShown on resume and onHidden on stop, and are removed as observer
 * in onDestroy. Sheets that opt in through shouldUseBottomSheetBehavior get a behavior callback
 * that snaps any drag back to expanded.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.CallSuper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseBottomSheetDialogFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.presentation.screens.order.rate.OrderRateFragment

abstract class ComposeBottomSheetDialogFragment<VM : FragmentViewModelCallbacks> :
    BaseBottomSheetDialogFragment() {

    var composeView: ComposeView? = null
    var viewModelCallbacks: FragmentViewModelCallbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so this has to happen while
        // the dialog is being built.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    @Composable
    abstract fun Content()

    abstract fun createViewModelCallbacks(): VM

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        this.composeView = composeView
        return composeView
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

    /**
     * Left open, unlike the other lifecycle overrides, but a subclass that skips super never gets
     * its callbacks, content or drag lock set up.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
        viewModelCallbacks = createViewModelCallbacks()
        lifecycle.addObserver(viewModelCallbacks!!)
        // Set after the callbacks are assigned so Content can read viewModelCallbacks as non-null.
        composeView?.setContent { Content() }

        if (dialog is BottomSheetDialog && shouldUseBottomSheetBehavior()) {
            val bInfo = dialog as BottomSheetDialog
            val behavior = bInfo.behavior

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Keeps the sheet expanded instead of letting it be dragged
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                // Slide progress is not used; the override only satisfies the abstract callback.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    /**
     * True by default only for OrderRateFragment instances; other subclasses can override it to
     * get the drag lock.
     */
    open fun shouldUseBottomSheetBehavior(): Boolean = this is OrderRateFragment
}
