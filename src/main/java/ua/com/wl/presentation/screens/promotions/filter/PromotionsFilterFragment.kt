/*
 * Shows the promotions filter as a bottom sheet dialog whose content is a Compose
 * PromotionsFilterScreen, given the filter from navigation arguments and the nav controller.
 * onCreateView creates the ComposeView and stores it in a field, onViewCreated fills it, and
 * onDestroyView clears it. Dismissing the dialog also navigates up. Whenever a drag starts, the
 * sheet is forced back to expanded, so the user cannot drag it down.
 */
package ua.com.wl.presentation.screens.promotions.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseBottomSheetDialogFragment

class PromotionsFilterFragment : BaseBottomSheetDialogFragment() {
    private val navArgs by navArgs<PromotionsFilterFragmentArgs>()

    /**
     * Constant true, so the drag-blocking callback is always registered.
     */
    private val useBottomSheetBehavior: Boolean = true

    /**
     * Set only between onCreateView and onDestroyView, so the fragment does not keep the view
     * after it is destroyed.
     */
    private var composeView: ComposeView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The no-title feature is requested when the dialog is created, before any content is
            // placed in its window.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also { composeView = it }

    override fun onDestroyView() {
        super.onDestroyView()
        composeView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by back press, outside tap or code, so leaving the
        // sheet also leaves its navigation destination.
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies the bottom sheet enter and exit animations to this dialog's window.
        dialog?.window?.attributes?.windowAnimations = R.style.Style_BottomSheetDialog
        composeView?.setContent {
            PromotionsFilterScreen(
                filterArgs = navArgs.filter,
                controller = findNavController(),
            )
        }
        (dialog as? BottomSheetDialog)?.run {
            if (useBottomSheetBehavior) {
                val sheetBehavior = behavior
                sheetBehavior.addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                // Going back to expanded as soon as a drag begins keeps a swipe
                                // from collapsing or hiding the sheet.
                                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    }
                )
            }
        }
    }
}
