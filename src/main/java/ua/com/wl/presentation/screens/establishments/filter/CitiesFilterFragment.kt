/*
 * Shows the city filter screen. The city id from the navigation arguments goes into a Bundle under
 * "city_id" for the view model factory, and the view model and navigation controller are passed to
 * CitiesFilterScreen.
 */
package ua.com.wl.presentation.screens.establishments.filter

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.Navigabless

@Injectable
class CitiesFilterFragment : ComposeFragment<CitiesFilterFragmentVM>(), Navigabless {
    /**
     * Must be assigned before createViewModel runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactories: ViewModelFactories
    private val navArgs: CitiesFilterFragmentArgs by navArgs()

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModelCallbacks is null.
        viewModelCallbacks?.let { it ->
            findNavController().let { navController ->
                CitiesFilterScreen(
                    viewModel = it,
                    controller = navController
                )
            }
        }
    }

    override fun createViewModel(): CitiesFilterFragmentVM {
        return ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(
                Bundle().apply {
                    // Uses the same key that CitiesFilterFragmentArgs reads, so a missing argument
                    // arrives here as -1.
                    putLong("city_id", navArgs.cityId)
                }
            )
        ).get(CitiesFilterFragmentVM::class.java)
    }
}
