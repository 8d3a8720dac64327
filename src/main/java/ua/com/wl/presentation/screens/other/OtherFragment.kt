/*
 * A Compose fragment that builds its view model through an injected assisted factory, which is fed
 * the host activity's intent extras. It then renders OtherScreen with that view model and the nav
 * controller for the otherFragment destination.
 */
package ua.com.wl.presentation.screens.other

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination

@Injectable
class OtherFragment : ComposeFragment<OtherFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Composable
    override fun Content() {
        // Nothing is drawn until the view model callbacks are available.
        viewModelCallbacks?.let { vm ->
            OtherScreen(
                viewModel = vm,
                navController = findNavControllerForDestination(R.id.otherFragment),
            )
        }
    }

    override fun createViewModel(): OtherFragmentVM {
        // Falls back to an empty Bundle when there is no activity, intent or extras.
        val creationArgs = activity?.intent?.extras ?: Bundle()
        val assistedFactory = viewModelFactories.extraAssistedStatelessFactory(creationArgs)
        return ViewModelProvider(this, assistedFactory)
            .get(OtherFragmentVM::class.java)
    }
}
