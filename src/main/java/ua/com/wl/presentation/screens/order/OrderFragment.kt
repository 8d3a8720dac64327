/*
 * Shows one order in Compose. The fragment's arguments go into the view model factory. OrderScreen
 * gets the view model and a navigation controller found for the order destination.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination

/**
 * Hosts OrderScreen for the order in the arguments ("order_id").
 */
@Injectable
class OrderFragment : ComposeFragment<OrderFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * The arguments may be null; OrderFragmentVM then uses order id 0.
     */
    override fun createViewModel(): OrderFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(arguments))[OrderFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while the callbacks are null.
        viewModelCallbacks?.let { OrderScreen(viewModel = it, controller = findNavControllerForDestination(R.id.orderFragment)) }
    }
}
