/*
 * Hosts the profile Compose screen in a fragment and turns the view model's UI state stream into
 * toasts and dialogs. The injected factory builds the view model, and Content passes it, a nav
 * controller and the tracker's network availability into ProfileScreen. onViewCreated observes
 * uiState for as long as the view lives. A successful operation shows its message as a toast, a
 * failure replaces any open dialog with an error dialog, and idle closes the dialog. onDestroyView
 * cancels and dismisses both so they do not outlive the view.
 */
package ua.com.wl.presentation.screens.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showShortToast
import ua.com.wl.utils.NetworkStatusTracker

@Injectable
class ProfileFragment : ComposeFragment<ProfileFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var networkStatusTracker: NetworkStatusTracker

    private var toast: Toast? = null
    private var dialog: AlertDialog? = null

    /**
     * Scoped to this fragment, so the provider hands back the same instance while the fragment's
     * view model store lives.
     */
    override fun createViewModel(): ProfileFragmentVM =
        ViewModelProvider(this, viewModelFactory)[ProfileFragmentVM::class.java]

    @Composable
    override fun Content() {
        // When viewModelCallbacks is null, nothing is composed.
        viewModelCallbacks?.let { vm ->
            val navController = findNavControllerForDestination(R.id.profileFragment)
            ProfileScreen(
                viewModel = vm,
                navController = navController,
                networkStatus = networkStatusTracker.isAvailable
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toast?.cancel()
        dialog?.dismiss()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModelCallbacks?.let {
            // Using viewLifecycleOwner ends the subscription when the view is destroyed and starts
            // a fresh one when the view is recreated.
            it.uiState.asLiveData(it.viewModelContext()).observe(viewLifecycleOwner) {e ->
                when (e){
                    is UiState.IDLE -> { dialog?.dismiss()}
                    is UiState.Success -> {
                        when(val state = e.data){
                            is ProfileUiState.ProfileOperation -> {
                                // The returned toast is kept so that onDestroyView can cancel it.
                                toast = showShortToast(toast, requireContext(), state.message)
                            }
                        }
                    }
                    is UiState.Failure  -> {
                        // Dismissed before reassigning, so an older dialog is never left open with
                        // no reference left to close it.
                        dialog?.dismiss()
                        dialog = showMaterialDialog(
                            requireContext(),
                            getString(R.string.API_ERROR),
                            e.getErrorMessage(requireContext()),
                            getString(R.string.CLOSE), null, null,
                            { it.dismiss() }
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
