/*
 * Shows the coupons list in Compose. Its view model is built by the injected factory and scoped to
 * this fragment, and the screen gets the nav controller of the couponsFragment destination.
 */
package ua.com.wl.presentation.screens.coupons

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class CouponsFragment : ComposeFragment<CouponsFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): CouponsFragmentVM =
        ViewModelProvider(this, viewModelFactory)[CouponsFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // CouponsScreen is drawn only once viewModelCallbacks holds the view model.
        viewModelCallbacks?.let {
            CouponsScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.couponsFragment)
            )
        }
    }
}
