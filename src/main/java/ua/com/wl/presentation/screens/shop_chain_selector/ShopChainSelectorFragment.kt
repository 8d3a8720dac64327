/*
 * Hosts the chain selector screen in a Compose-based fragment. createViewModel builds the view
 * model, and SetComposeView draws the screen with it. The navBackSupported argument is copied into
 * a Bundle under "nav_back_supported" and handed to the view model factory.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.shop_chain_selector.ui.ShopChainSelectorScreen

@Injectable
class ShopChainSelectorFragment : ComposeFragment<ShopChainSelectorFragmentVM>(), Navigabless {

    /**
     * This field is not assigned anywhere in this file, so it must be set before createViewModel
     * runs; reading it earlier throws.
     */
    lateinit var viewModelFactories: ViewModelFactories

    private val navArgs: ShopChainSelectorFragmentArgs by navArgs()

    @Composable
    override fun SetComposeView() {
        // When viewModelCallbacks is null, nothing is composed.
        viewModelCallbacks?.run {
            ShopChainSelectorScreen(
                viewModel = this,
                controller = findNavControllerForDestination(R.id.shopSelectorFragment)
            )
        }
    }

    override fun createViewModel(): ShopChainSelectorFragmentVM =
        viewModelFactories.extraAssistedStatelessFactory(
            Bundle().apply { putBoolean("nav_back_supported", navArgs.navBackSupported) }
        ).run {
            // The provider is scoped to this fragment, so later calls return the existing view
            // model, and the factory and its Bundle are only used the first time.
            ViewModelProvider(this@ShopChainSelectorFragment, this)[ShopChainSelectorFragmentVM::class.java]
        }
}
