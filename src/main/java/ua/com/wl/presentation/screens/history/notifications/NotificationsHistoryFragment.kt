/*
 * Hosts NotificationsHistoryScreen in a Compose fragment. The injected factory builds the view
 * model scoped to this fragment, and the screen navigates with the nav controller of the
 * notificationsHistoryFragment destination.
 */
package ua.com.wl.presentation.screens.history.notifications

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class NotificationsHistoryFragment : ComposeFragment<NotificationsHistoryFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * ViewModelProvider hands back the instance already stored for this fragment, if there is one,
     * instead of building a new one.
     */
    override fun createViewModel(): NotificationsHistoryFragmentVM =
        ViewModelProvider(this, viewModelFactory)[NotificationsHistoryFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // No VM attached yet means nothing is composed.
        viewModelCallbacks?.let {
            NotificationsHistoryScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.notificationsHistoryFragment)
            )
        }
    }
}
