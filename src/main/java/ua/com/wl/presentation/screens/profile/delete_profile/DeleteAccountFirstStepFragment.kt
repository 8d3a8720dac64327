/*
 * Runs the first step of account deletion. A tap on the send-code button asks the view model to
 * request a verification session, and the fragment watches the view model's uiState for the
 * result. On success it opens the second step with the verification type, digit count and call id
 * from the response. On failure it shows an error dialog. The toolbar's back arrow leaves the
 * screen.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.widgets.setThrottledClickListener
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.databinding.FragmentDeleteAccountFirstStepBinding
import ua.com.wl.dlp.domain.exceptions.api.apiExceptionTitle
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog

@Injectable
class DeleteAccountFirstStepFragment :
    BindingFragment<FragmentDeleteAccountFirstStepBinding, DeleteAccountFirstStepFragmentVM>(),
    Navigabless {

    /**
     * Must be injected before createViewModel runs, because the lateinit read below throws if it
     * was never set.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_delete_account_first_step

    override fun createViewModel(binding: FragmentDeleteAccountFirstStepBinding?): DeleteAccountFirstStepFragmentVM {
        // The provider is scoped to this fragment, so the same view model instance is returned
        // while the fragment lives.
        return ViewModelProvider(this, viewModelFactory)[DeleteAccountFirstStepFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps are throttled with an interval of 1 * 1000L, which is 1000 ms, and the listener is
        // bound to viewLifecycleScope.
        binding?.sendCodeButton?.setThrottledClickListener(1 * 1000L, viewLifecycleScope) {
            viewModelCallbacks?.sendValidationCode()
        }

        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed;
        // states other than Success and Failure, such as the initial NONE, fall into the empty
        // else branch.
        viewModelCallbacks?.let { viewModel ->
            viewModel.uiState.asLiveData(context = viewModel.viewModelContext()).observe(
                viewLifecycleOwner
            ) { state ->
                when (state) {
                    is UiState.Success -> {
                        (state.data as IdentificationWayResponse?)?.let {
                            // If no nav controller is found for this destination, the result is
                            // dropped without navigating; type!! throws when the response has no
                            // type, and a missing digit count is sent as -1.
                            findNavControllerForDestination(R.id.deleteAccountFirstStepFragment)?.let { navController ->
                                navController.navigate(
                                    DeleteAccountFirstStepFragmentDirections.deleteAccountSecondStepFragment(
                                        verificationType = it.type!!.name,
                                        digitNumber = it.digitNumber ?: -1,
                                        callId = it.callId
                                    )
                                )
                            }
                        }
                    }
                    is UiState.Failure -> {
                        // The title is built from the throwable's message and the body from the
                        // failure state; the dialog has no positive button, only a close button
                        // that dismisses it.
                        showMaterialDialog(
                            context = requireContext(),
                            title = requireContext().apiExceptionTitle(error = state.throwable?.message),
                            message = state.getErrorMessage(context = requireContext()),
                            positiveText = null,
                            negativeText = context?.resources?.getString(R.string.CLOSE),
                            negativeCallback = { dialog -> dialog.dismiss() },
                            positiveCallback = null
                        )
                    }
                    else -> {}
                }
            }
        }

        binding?.toolbar?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }
}
