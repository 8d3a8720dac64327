/*
 * Hosts the feedback screen inside a fragment. An injected factory builds FeedbackFragmentVM, and
 * Content passes it with the navigation controller to FeedbackScreen.
 */
package ua.com.wl.presentation.screens.feedback

import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigabless

@Injectable
class FeedbackFragment : ComposeFragment<FeedbackFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Composable
    override fun Content() {
        // Returns early and draws nothing while no view model is available.
        val viewModel = viewModelCallbacks ?: return
        val navController = findNavController()

        FeedbackScreen(
            viewModel = viewModel,
            controller = navController
        )
    }

    /**
     * Scoped to this fragment, so the view model outlives configuration changes.
     */
    override fun createViewModel(): FeedbackFragmentVM =
        ViewModelProvider(this, viewModelFactory)[FeedbackFragmentVM::class.java]
}
