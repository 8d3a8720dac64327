/*
 * Shows the current shop's rubrics screen in Compose. The view model is built once per fragment
 * from the activity's extras. The screen gets that view model together with this fragment's
 * navigation controller.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.Spaceble

/**
 * The offers tab: the current shop's rubrics and their offers.
 */
@Injectable
class RubricsFragment : ComposeFragment<RubricsFragmentVM>(), Spaceble {

    /**
     * Filled by injection before createViewModel runs; reading this lateinit field earlier throws.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * The activity's extras carry LOGIN_WITHOUT_REGISTRATION, which the view model reads.
     */
    override fun createViewModel(): RubricsFragmentVM = ViewModelProvider(
        this,
        viewModelFactories.extraAssistedStatelessFactory(activity?.intent?.extras ?: Bundle())
    )[RubricsFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while the view model callbacks are not set.
        viewModelCallbacks?.let { RubricsScreen(it, findNavController()) }
    }
}
