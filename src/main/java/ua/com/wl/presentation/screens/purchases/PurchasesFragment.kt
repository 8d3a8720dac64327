package ua.com.wl.presentation.screens.purchases

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination

/**
 * Hosts PurchasesScreen: the orders and, unless the template is retail, the pre-orders. A guest
 * (signed in without registration, as the launching intent says) gets the login prompt instead.
 */
@Injectable
class PurchasesFragment : ComposeFragment<PurchasesFragmentVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): PurchasesFragmentVM =
        ViewModelProvider(this, viewModelFactory)[PurchasesFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let { vm ->
            PurchasesScreen(
                viewModel = vm,
                navController = findNavControllerForDestination(R.id.purchasesFragment),
                isLogWithoutRegistration = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false
            )
        }
    }
}
