/*
 * Hosts the FAQ screen inside a fragment. An injected factory builds the view model, and Content
 * passes that view model and the fragment's navigation controller to FaqScreen.
 */
package ua.com.wl.presentation.screens.faq

import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigabless

@Injectable
class FaqFragment : ComposeFragment<FaqFragmentVM>(), Navigabless {

    /**
     * createViewModel reads this, so injection must finish before the view model is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Composable
    override fun Content() {
        // Draws nothing while viewModelCallbacks is null.
        val viewModel = viewModelCallbacks ?: return
        val navController = findNavController()
        FaqScreen(viewModel = viewModel, navController = navController)
    }

    /**
     * ViewModelProvider keys by class within this fragment, so repeated calls return the same
     * instance.
     */
    override fun createViewModel(): FaqFragmentVM =
        ViewModelProvider(this, viewModelFactory)[FaqFragmentVM::class.java]
}
