/*
 * Hosts the bookings list in Compose: Dagger injects the factory, createViewModel builds
 * BookingsFragmentVM with it, and SetComposeView hands the view model and nav controller to
 * BookingsScreen.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigabless

@Injectable
class BookingsFragment : ComposeFragment<BookingsFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Composable
    override fun SetComposeView() {
        // Draws nothing while viewModelCallbacks is still null.
        viewModelCallbacks?.let { BookingsScreen(it, findNavController()) }
    }

    override fun createViewModel() = ViewModelProvider(this, viewModelFactory)[BookingsFragmentVM::class.java]
}
