/*
 * Bottom-sheet dialog that hosts the shop map Compose screen. Its view model comes from an
 * assisted factory fed with the location and shop id from the navigation arguments. After the view
 * is created, it observes the view model's UI state and shows an error dialog on failure. The
 * close button on that dialog calls collectShops again before dismissing.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.domain.exceptions.api.apiExceptionTitle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog

/**
 *  [ShopMapFragment] is a [Fragment] responsible for showing Map screen with markers
 */
@Injectable
class ShopMapFragment : ComposeBottomSheetDialogFragment<ShopMapFragmentVM>() {

    /**
     * Must be assigned before createViewModelCallbacks reads it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactories: ViewModelFactories

    private val args: ShopMapFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class returns a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The fragment flag is set too, because DialogFragment applies its own cancelable value to
        // the dialog and would otherwise undo the two calls above.
        isCancelable = false
        // The listener receives this fragment and runs each time the dialog is shown.
        dialog.setOnShowListener(ShopObserver(this))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModelCallbacks as? ShopMapFragmentVM)?.let { vm ->
            vm.uiState.asLiveData(vm.viewModelContext()).observe(viewLifecycleOwner) { state ->
                if (state is UiState.Failure) {
                    // Each Failure emission opens a new dialog; other states are ignored here.
                    showMaterialDialog(
                        requireContext(),
                        title = requireContext().apiExceptionTitle(state.throwable?.message),
                        message = state.getErrorMessage(requireContext()),
                        positiveText = context?.resources?.getString(R.string.CLOSE),
                        positiveCallback = {
                            vm.collectShops()
                            it.dismiss()
                        }
                    )
                }
            }
        }
    }

    @Composable
    override fun Content() {
        (viewModelCallbacks as? ShopMapFragmentVM)?.let {
            // If the callbacks are not a ShopMapFragmentVM, the as? cast yields null and nothing
            // is drawn.
            ShopMapScreen(
                viewModel = it,
                controller = findNavControllerForDestination(R.id.shopMapFragment)
            )
        }
    }

    override fun shouldUseBottomSheetBehavior(): Boolean = true

    override fun createViewModelCallbacks() =
        ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(
                Bundle().apply {
                    // The navigation arguments are packed under fixed string keys into the Bundle
                    // handed to the assisted factory.
                    putString("current_location", args.currentLocation)
                    putLong("shop_id", args.shopId)
                }
            )
        )[ShopMapFragmentVM::class.java]
}
