/*
 * Hosts the invite screen in a fragment. SetComposeView draws InviteScreen only when
 * viewModelCallbacks is non-null, passing it the view model, this fragment, the navigation
 * controller and a flag from the launching activity's intent. createViewModel gets
 * InviteFragmentVM from ViewModelProvider, using the injected factory.
 */
package ua.com.wl.presentation.screens.referral.invite

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.referral.invite.ui.InviteScreen

@Injectable
class InviteFragment : ComposeFragment<InviteFragmentVM>(), Navigabless {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.also { vm ->
            val navController = findNavController()
            // The flag is false when the extra is missing, and also when there is no activity or
            // no intent.
            val needShowWithoutBack = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false
            InviteScreen(vm, this, needShowWithoutBack, navController)
        }
    }

    override fun createViewModel(): InviteFragmentVM =
        ViewModelProvider(this, viewModelFactory).get(InviteFragmentVM::class.java)
}
