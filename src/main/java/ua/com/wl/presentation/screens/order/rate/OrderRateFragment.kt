/*
 * Shows the order rating screen in a bottom sheet. The fragment's arguments go to the view model
 * factory. The screen gets the view model and this dialog's navigation controller.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.di.dagger.Injectable

/**
 * The order's rating as a bottom sheet: OrderRateScreen for the order in the arguments ("rate_id").
 */
@Injectable
class OrderRateFragment : ComposeBottomSheetDialogFragment<OrderRateFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * A null arguments bundle is passed on as it is.
     */
    override fun createViewModelCallbacks(): OrderRateFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(arguments))[OrderRateFragmentVM::class.java]

    /**
     * The safe cast draws nothing when the callbacks are null or of another type.
     */
    @Composable
    override fun Content() {
        (viewModelCallbacks as? OrderRateFragmentVM)?.let { OrderRateScreen(viewModel = it, navController = findNavController()) }
    }
}
