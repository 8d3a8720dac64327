/*
 * Hosts the ordering Compose screen inside a fragment. The view model is built through an injected
 * factory from the activity's intent extras, or from an empty bundle when there are none. The
 * screen receives the view model callbacks, the navigation controller and the host activity when
 * that activity is a Navigable.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.cart.ordering.ui.OrderingScreen

@Injectable
class OrderingFragment :
    ComposeFragment<OrderingFragmentVM>(),
    Navigabless {
    @Inject lateinit var viewModelFactory: ViewModelFactories

    var navigable: Navigable? = null

    @Composable
    override fun SetComposeView() {
        // The screen is composed only once viewModelCallbacks is non-null.
        viewModelCallbacks?.let { viewModel ->
            OrderingScreen(
                viewModel,
                findNavController(),
                navigable
            )
        }
    }

    override fun createViewModel(): OrderingFragmentVM {
        val factory = viewModelFactory
            .extraAssistedStatelessFactory(activity?.intent?.extras ?: bundleOf())
        return ViewModelProvider(this, factory)
            .get(OrderingFragmentVM::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host is not a Navigable, and is passed to the screen as it is.
        navigable = context as? Navigable
    }
}
