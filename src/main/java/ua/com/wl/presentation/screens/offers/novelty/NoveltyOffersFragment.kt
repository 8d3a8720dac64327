package ua.com.wl.presentation.screens.offers.novelty

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Spaceble

/**
 * The current shop's novelties, opened from the main screen's novelties block.
 */
@Injectable
class NoveltyOffersFragment : ComposeFragment<NoveltyOffersFragmentVM>(), Spaceble {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): NoveltyOffersFragmentVM =
        ViewModelProvider(this, viewModelFactory)[NoveltyOffersFragmentVM::class.java]

    /**
     * Guests (signed in without registration) are asked to sign in before they add to the cart.
     */
    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let {
            NoveltyOffersScreen(
                it,
                findNavController(),
                activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false
            )
        }
    }
}
