package ua.com.wl.presentation.screens.cart

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable

/** The cart (action_global_cart): the current shop's offers in the cart, its total and the way to ordering. */
@Injectable
class CartFragment : ComposeFragment<CartFragmentVM>() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): CartFragmentVM =
        ViewModelProvider(this, viewModelFactory)[CartFragmentVM::class.java]

    /** Renders nothing until the view model is available. */
    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let { vm -> CartScreen(vm, findNavController()) }
    }
}
