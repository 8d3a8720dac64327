/*
 * Hosts the authentication Compose screen and turns the view model's UI state stream into side
 * effects: a progress dialog while loading, navigation to sign-in or sign-up on success, a restart
 * into MainActivity for login without registration, and an error dialog on failure. The view model
 * comes from the injected factory. Both the screen and the state observer run only when
 * viewModelCallbacks is non-null. Observation is tied to viewLifecycleOwner, so the handlers stop
 * when the view is destroyed.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.domain.exceptions.api.apiExceptionTitle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class AuthenticationFragment : ComposeFragment<AuthenticationFragmentVM>() {

    /**
     * Must be set before createViewModel runs; because it is lateinit, reading it while unset
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the progress dialog last shown, so the IDLE and Loading states can dismiss it.
     */
    var loadingDialog: AlertDialog? = null

    @Composable
    override fun SetComposeView() {
        // The screen and the success navigation both look up the controller for the authentication
        // destination; the screen is not composed while viewModelCallbacks is null.
        viewModelCallbacks?.let { AuthenticationScreen(viewModel = it, controller = findNavControllerForDestination(destinationId = R.id.authenticationFragment)) }
    }

    override fun createViewModel(): AuthenticationFragmentVM {
        // Scoped to this fragment, so the same instance is returned across configuration changes
        // while the fragment lives.
        return ViewModelProvider(this, viewModelFactory)[AuthenticationFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelCallbacks?.let {
            // On failure, the dialog's button text depends on the throwable message:
            // SMS_DELIVERY_FAILURE gives TRY_AGAIN_LATER_TITLE, MOBILE_PHONE_INVALID gives
            // TRY_MORE_TITLE, and a null or unlisted message gives CLOSE.
            it.uiState.asLiveData(it.viewModelContext()).observe(viewLifecycleOwner) { dataState ->
                when (dataState) {
                    is UiState.IDLE -> loadingDialog?.dismiss()
                    is UiState.Loading -> {
                        // Dismissing first stops a second Loading state from leaving an earlier
                        // dialog on screen with no reference kept to it.
                        loadingDialog?.dismiss()
                        loadingDialog = showProgressDialog(requireContext())
                    }
                    is UiState.Success -> {
                        // A null digitNumber becomes -1, the same as the directions' default, and
                        // identificationWayType is passed as verificationType.
                        when (val data = dataState.data) {
                            is AuthenticationUiState.SignIn -> findNavControllerForDestination(destinationId = R.id.authenticationFragment)?.navigate(AuthenticationFragmentDirections.SignIn(data.phoneNumber, data.digitNumber ?: -1, data.registrationWay, data.identificationWayType, data.callId))
                            is AuthenticationUiState.SignUp -> findNavControllerForDestination(destinationId = R.id.authenticationFragment)?.navigate(AuthenticationFragmentDirections.SignUp(data.phoneNumber, data.digitNumber ?: -1, data.registrationWay, data.identificationWayType, data.callId))
                            is AuthenticationUiState.LoginWithoutRegistration -> {
                                // Finishes this activity and those below it in the task that share
                                // its affinity before MainActivity starts, so Back does not return
                                // to authentication.
                                activity?.finishAffinity()
                                // The new intent carries every extra of the current activity's
                                // intent plus LOGIN_WITHOUT_REGISTRATION set to true; nothing
                                // starts if the fragment has no context.
                                context?.let { ctx -> startActivity(Intent().setClass(ctx, MainActivity::class.java).putExtras(bundleOf().apply { putAll(activity?.intent?.extras ?: bundleOf()); putBoolean("LOGIN_WITHOUT_REGISTRATION", true) })) }
                            }
                        }
                    }
                    is UiState.Failure -> showMaterialDialog(
                        context = requireContext(),
                        title = requireContext().apiExceptionTitle(dataState.throwable?.message),
                        message = dataState.getErrorMessage(requireContext()),
                        positiveText = when (dataState.throwable?.message) {
                            "SMS_SERVICE_UNAVAILABLE", "MOBILE_PHONE_INVALID", "NOT_ALLOWED_COUNTRY", "MOBILE_PHONE_REGISTERED" -> requireContext().getString(R.string.TRY_MORE_TITLE)
                            "SMS_DELIVERY_FAILURE", "IDENTIFICATION_CODE_ATTEMPTS_EXCEEDED" -> requireContext().getString(R.string.TRY_AGAIN_LATER_TITLE)
                            else -> requireContext().getString(R.string.CLOSE)
                        },
                        positiveCallback = { dialog -> dialog.dismiss() }
                    )
                    else -> {}
                }
            }
        }
    }
}
