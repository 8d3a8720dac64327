/*
 * Hosts the pre-order screen in a Compose fragment. It takes the pre-order id from navigation
 * arguments, hands it to an assisted view model factory inside a Bundle, and renders
 * PreOrderScreen with a nav controller bound to this destination.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import androidx.lifecycle.ViewModelProvider

@Injectable
class PreOrderFragment :
    ComposeFragment<PreOrderFragmentVM>(),
    Navigabless {

    /**
     * This is lateinit, so it must be set before createViewModel runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactories: ViewModelFactories

    private val navArgs by navArgs<PreOrderFragmentArgs>()

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while viewModelCallbacks is null.
        viewModelCallbacks?.let { viewModel ->
            PreOrderScreen(
                viewModel = viewModel,
                controller = findNavControllerForDestination(R.id.preOrderFragment)
            )
        }
    }

    override fun createViewModel(): PreOrderFragmentVM {
        val bundle = Bundle()
        // The key "pre_order_id" matches the key that PreOrderFragmentArgs.fromBundle requires.
        bundle.putLong("pre_order_id", navArgs.preOrderId)
        val factory = viewModelFactories.extraAssistedStatelessFactory(bundle)
        return ViewModelProvider(this, factory).get(PreOrderFragmentVM::class.java)
    }
}
