/*
 * Hosts the ranks screen in Compose with its view model, a nav controller and the activity as the
 * Navigable.
 */
package ua.com.wl.presentation.screens.ranks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless

/** The ranks (global_to_rank): the page of the rank "current_rank" names, -1 for the next one. */
@Injectable
class RanksFragment : ComposeFragment<RanksFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {
        // Nothing is composed until the view model exists.
        val viewModel = viewModelCallbacks ?: return
        RanksScreen(
            viewModel = viewModel,
            id = arguments?.getLong("current_rank", -1L) ?: -1L,
            controller = findNavController(),
            navigable = requireActivity() as Navigable
        )
    }

    override fun createViewModel(): RanksFragmentVM =
        ViewModelProvider(this, viewModelFactory)[RanksFragmentVM::class.java]
}
