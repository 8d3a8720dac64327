/*
 * Hosts the social projects screen in a Compose-based fragment. The view model comes from the
 * injected factory, and the composable content hands viewModelCallbacks to SocialProjectsScreen
 * together with the nav controller found for the socialProjects destination.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class SocialProjectsFragment : ComposeFragment<SocialProjectsFragmentVM>(), Navigabless {

    /**
     * Must be injected before createViewModel runs, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Composable
    override fun SetComposeView() {
        // While viewModelCallbacks is null, no content is composed.
        viewModelCallbacks?.let {
            SocialProjectsScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.socialProjects),
            )
        }
    }

    override fun createViewModel(): SocialProjectsFragmentVM =
        ViewModelProvider(this, viewModelFactory)[SocialProjectsFragmentVM::class.java]
}
