/*
 * Shows the news feed as a Compose screen backed by NewsFeedFragmentVM, passing the "source"
 * navigation argument into the view model's bundle. Because the class implements Navigabless,
 * MainActivity hides its bottom navigation and cart button while this screen is the current
 * destination.
 */
package ua.com.wl.presentation.screens.news

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class NewsFeedFragment : ComposeFragment<NewsFeedFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Read lazily from the fragment arguments through NewsFeedFragmentArgs.fromBundle, so a
     * missing "source" becomes "city".
     */
    private val navArgs by navArgs<NewsFeedFragmentArgs>()

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            NewsFeedScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.newsFeedFragment)
            )
        }
    }

    override fun createViewModel(): NewsFeedFragmentVM = ViewModelProvider(this,
        viewModelFactories.extraAssistedStatelessFactory(
            // The source ("shop" or "city") reaches the view model only through this bundle key.
            Bundle().apply { putString("source", navArgs.source) }
        )
    )[NewsFeedFragmentVM::class.java]
}
