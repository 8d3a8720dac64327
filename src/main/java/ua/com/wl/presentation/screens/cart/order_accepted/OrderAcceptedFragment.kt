/*
 * Fragment that hosts the order-accepted Compose screen. Dagger injects the factory, the ViewModel
 * is built from it, and the host context is kept as Navigable on attach.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless

@Injectable
class OrderAcceptedFragment : ComposeFragment<OrderAcceptedFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var navigable : Navigable? = null

    @Composable
    override fun Content() {
        // Nothing is drawn while viewModelCallbacks is null.
        viewModelCallbacks?.let { vm ->
            val nav = findNavController()
            OrderAcceptedScreen(vm, nav, navigable)
        }
    }

    override fun createViewModel(): OrderAcceptedFragmentVM {
        // The factory must be injected before this runs, or lateinit throws; the ViewModel is
        // scoped to this fragment.
        return ViewModelProvider(this, viewModelFactory)
            .get(OrderAcceptedFragmentVM::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves navigable null when the host does not implement Navigable, and the
        // screen then receives null.
        navigable = context as? Navigable
    }
}
