/*
 * Shows the screen for one shop inside a bottom sheet dialog. The shop id from the navigation
 * arguments is copied into a Bundle under "shop_id" and handed to an injected factory that builds
 * ShopFragmentVM. Content then renders ShopScreen with that view model and the nav controller,
 * passing false as its third argument.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories

@Injectable
class ShopDialogFragment : ComposeBottomSheetDialogFragment<ShopFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    override fun shouldUseBottomSheetBehavior() = true

    private val navArgs: ShopDialogFragmentArgs by navArgs()

    /**
     * viewModelFactories is lateinit, so it must be injected before this runs; ViewModelProvider
     * keeps one ShopFragmentVM in this fragment's ViewModelStore and returns it on later calls.
     */
    override fun createViewModelCallbacks(): ShopFragmentVM =
        viewModelFactories.extraAssistedStatelessFactory(Bundle().apply { putLong("shop_id", navArgs.shopId) })
            .let { ViewModelProvider(this, it)[ShopFragmentVM::class.java] }

    @Composable
    override fun Content() {
        (viewModelCallbacks as? ShopFragmentVM)?.let { ShopScreen(it, findNavController(), false) }
    }
}
