/*
 * Shows the screen for one shop as a full fragment destination. It builds ShopFragmentVM the same
 * way as the dialog variant, through a Bundle carrying "shop_id", then draws ShopScreen with true
 * as the third argument where the dialog passes false.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.Navigabless

@Injectable
class ShopFragment : ComposeFragment<ShopFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val navArgs by navArgs<ShopFragmentArgs>()

    /**
     * Reading navArgs here throws IllegalArgumentException when the destination was opened without
     * "shop_id".
     */
    override fun createViewModel(): ShopFragmentVM =
        viewModelFactories.extraAssistedStatelessFactory(Bundle().apply { putLong("shop_id", navArgs.shopId) })
            .let { ViewModelProvider(this, it)[ShopFragmentVM::class.java] }

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while viewModelCallbacks is null.
        viewModelCallbacks?.let { ShopScreen(it, findNavController(), true) }
    }
}
