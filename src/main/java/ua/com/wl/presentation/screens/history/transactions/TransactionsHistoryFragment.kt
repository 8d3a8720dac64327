/*
 * Hosts the transactions history Compose screen. Dagger injects a view-model factory, and
 * createViewModel uses it to get a view model scoped to this fragment. SetComposeView passes that
 * view model and the nav controller for the transactions history destination to
 * TransactionsHistoryScreen.
 */
package ua.com.wl.presentation.screens.history.transactions

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class TransactionsHistoryFragment : ComposeFragment<TransactionsHistoryFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): TransactionsHistoryFragmentVM {
        return ViewModelProvider(this, viewModelFactory)[TransactionsHistoryFragmentVM::class.java]
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            TransactionsHistoryScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.transactionsHistoryFragment)
            )
        }
    }
}
