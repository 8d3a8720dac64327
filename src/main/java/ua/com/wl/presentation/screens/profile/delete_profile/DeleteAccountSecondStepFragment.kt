/*
 * Runs the second step of account deletion. It builds a view model from the navigation arguments
 * and renders the Compose screen with it. It also fills in the code from an SMS. A broadcast
 * receiver registered in onCreate hands an intent to an activity-result launcher, and that result
 * becomes a Code event pushed into the view model's event flow. The view model's UI state then
 * drives a progress dialog, error toasts and, on success, a restart into authentication.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver
import ua.com.wl.utils.showLongToast
import ua.com.wl.utils.showProgressDialog

@Injectable
class DeleteAccountSecondStepFragment : ComposeFragment<DeleteAccountSecondStepFragmentVM>(),
    Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private var toast: Toast? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the fragment's whole
     * lifetime, not just while its view exists.
     */
    private val authCodeReceiver = AuthCodeBroadcastReceiver()

    private val navArgs by navArgs<DeleteAccountSecondStepFragmentArgs>()

    /**
     * Registered as a property initializer so it exists before the fragment is started, as the
     * result API requires; any result code other than RESULT_OK is ignored.
     */
    private val activityLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // Keeps the first run of digits in the message, e.g. "Code 4821 to confirm" gives
                // "4821"; a missing message or one with no digits leaves null.
                val smsCode = activityResult.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { Regex("\\d+").find(it)?.value }

                if (smsCode != null) {
                    // Setting the flow's value hands the code to the view model; nothing is sent
                    // while viewModelCallbacks is null.
                    viewModelCallbacks?.uiEventFlow?.value = DeleteProfileUiEvent.Code(smsCode)
                }
            }
        }
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            DeleteAccountSecondStepScreen(
                viewModel = it,
                controller = findNavController()
            )
        }
    }

    override fun createViewModel(): DeleteAccountSecondStepFragmentVM {
        // The keys match those that DeleteAccountSecondStepFragmentArgs.fromBundle reads, and
        // call_id may be stored as null.
        val bundle = Bundle().apply {
            putString(
                "verification_type",
                navArgs.verificationType
            )

            putInt(
                "digit_number",
                navArgs.digitNumber
            )

            putString(
                "call_id",
                navArgs.callId
            )
        }

        val extraAssistedStatelessFactory =
            viewModelFactories.extraAssistedStatelessFactory(bundle)

        // Scoped to this fragment, so repeated lookups return the same view model instance for as
        // long as the fragment's view model store lives.
        val vmCreationFactory = ViewModelProvider(this, extraAssistedStatelessFactory)

        return vmCreationFactory[DeleteAccountSecondStepFragmentVM::class.java]

    }

    /**
     * Resize shrinks the window so input stays visible while this screen's view exists; pan is set
     * back when the view goes away.
     */
    private fun adjustSoftInput(adjustPan: Boolean) {
        if (!adjustPan) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireContext()
            .registerAuthCodeBroadcastReceiver(authCodeReceiver) {
                if (it != null) {
                    // Only a non-null intent from the receiver is launched; its outcome arrives in
                    // activityLauncher.
                    activityLauncher.launch(it)
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // Any exception from unregistering, such as for a receiver that is not registered, is
            // swallowed so teardown still completes.
            requireContext().unregisterReceiver(authCodeReceiver)
        } catch (_: Exception) {
        }
    }

    override fun onDestroyView() {
        // Restores pan before the view is torn down, undoing the resize set in onViewCreated.
        adjustSoftInput(true)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        adjustSoftInput(false)

        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates at onDestroyView, so the dialog, toast
        // and navigation code only runs while the view exists.
        viewModelCallbacks?.let { vm ->
            vm.uiStateFlow
                .asLiveData(vm.viewModelContext())
                .observe(viewLifecycleOwner) { uiState ->
                    when (uiState) {
                        is UiState.Failure -> {
                            loadingDialog?.dismiss()

                            val message = uiState.getErrorMessage(requireContext())

                            // The toast returned here is kept and passed back on the next failure.
                            toast = showLongToast(toast, requireContext(), message)
                        }

                        is UiState.Success -> {
                            // The consumer is gone and the session cleared: authentication opens
                            // as a new task.
                            loadingDialog?.dismiss()
                            startActivity(Intent(requireContext(), AuthActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        }

                        is UiState.Loading -> {
                            loadingDialog?.dismiss()
                            // Dismissing first keeps at most one progress dialog referenced; every
                            // other state closes it.
                            loadingDialog = showProgressDialog(requireContext())
                        }

                        else -> loadingDialog?.dismiss()
                    }
                }
        }
    }

}
