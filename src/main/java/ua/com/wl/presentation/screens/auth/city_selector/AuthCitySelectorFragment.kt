/*
 * Shows the city selector screen. The fragment reads the required city id from its navigation
 * arguments, passes it in a Bundle to an assisted view-model factory, and renders the Compose
 * screen with the view model's callbacks and its nav controller. Nothing is drawn while those
 * callbacks are null.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories

@Injectable
class AuthCitySelectorFragment : ComposeFragment<AuthCitySelectorFragmentVM>() {

    private val navArgs by navArgs<AuthCitySelectorFragmentArgs>()

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let {
            AuthCitySelectorFragmentScreen(it, navController = findNavController())
        }
    }

    override fun createViewModel(): AuthCitySelectorFragmentVM {
        // The "city_id" key must match the key the view model reads in its constructor.
        val factory = viewModelFactories.extraAssistedStatelessFactory(
            Bundle().apply { putLong("city_id", navArgs.cityId) }
        )

        return ViewModelProvider(this, factory)[AuthCitySelectorFragmentVM::class.java]
    }
}
