/*
 * Shows a single thread screen inside a fragment. The thread id comes from the navigation
 * arguments. It is packed into a Bundle and handed to the injected factory that builds the view
 * model. SetComposeView then draws ThreadScreen with that view model and the nav controller for
 * the thread destination.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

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
class ThreadFragment : ComposeFragment<ThreadFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val navArgs: ThreadFragmentArgs by navArgs()

    override fun createViewModel(): ThreadFragmentVM = ViewModelProvider(
        this,
        viewModelFactories.extraAssistedStatelessFactory(Bundle().apply {
            // The key matches the one ThreadFragmentArgs.fromBundle reads.
            putLong("thread_id", navArgs.threadId)
        })
    )[ThreadFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Draws nothing while viewModelCallbacks is still null.
        val viewModel = viewModelCallbacks as ThreadFragmentVM?
        if (viewModel != null) ThreadScreen(viewModel, findNavControllerForDestination(R.id.threadFragment))
    }
}
