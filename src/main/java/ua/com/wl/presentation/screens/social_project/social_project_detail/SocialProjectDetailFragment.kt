/*
 * Shows the social project detail screen inside a Compose fragment. The view model is built once
 * from an injected factory, seeded with the charity id taken from the navigation arguments. The
 * compose view then passes that view model, a nav controller and a login flag from the host
 * activity's intent to SocialProjectScreen.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import io.uployal.brokenbro.R

import javax.inject.Inject

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless

@Injectable
class SocialProjectDetailFragment : ComposeFragment<SocialProjectDetailFragmentVM>(), Navigabless {
    /**
     * This field is lateinit, so injection must finish before createViewModel runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val navArgs: SocialProjectDetailFragmentArgs by navArgs()

    @Composable
    override fun SetComposeView() {
        // When viewModelCallbacks is null, nothing is composed.
        viewModelCallbacks?.let {
            // The login flag falls back to false when there is no activity or the intent lacks the
            // extra.
            SocialProjectScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.socialProjectDetailFragment),
                isLoginWithoutRegistration = activity?.intent?.getBooleanExtra(
                    "LOGIN_WITHOUT_REGISTRATION",
                    false
                ) ?: false,
            )
        }
    }

    override fun createViewModel(): SocialProjectDetailFragmentVM =
        viewModelFactories.extraAssistedStatelessFactory(Bundle().apply {
            // The "charity_id" key is the same key that SocialProjectDetailFragmentArgs.fromBundle
            // requires.
            this.putLong("charity_id", navArgs.charityId)
        }).let {
            // The provider is scoped to this fragment, so on recreation it returns the existing
            // view model and the factory and bundle go unused.
            ViewModelProvider(
                this,
                it
            ).get(SocialProjectDetailFragmentVM::class.java)
        }

}
