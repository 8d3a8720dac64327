/*
 * Runs the sign-in code-entry screen. It builds its view model from navigation arguments, draws it
 * with Compose, and turns the view model's UI state into progress dialogs, toasts and error
 * dialogs. A broadcast receiver registered in onCreate passes the intents it receives to an
 * activity-result launcher, which hands the result back to the view model; the SMS retriever
 * starts each time the view is created. When the view model reports a signed-in state, a consumer
 * sync worker is enqueued and observed. If it succeeds, the fragment opens MainActivity with the
 * launching intent's extras.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.WorkInfo
import io.uployal.brokenbro.R
import java.util.UUID
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.getWorkInfoLiveData
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSucceeded
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.domain.exceptions.api.apiExceptionTitle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.SignUiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showLongToast
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.startSmsRetriever

@Injectable
class SignInFragment : ComposeFragment<SignInFragmentVM>() {
    /**
     * Read in createViewModel, so injection must be done before the view model is first requested,
     * or the lateinit access throws.
     */
    @Inject lateinit var viewModelFactories: ViewModelFactories
    /**
     * Holds the last toast shown; it is passed back into showLongToast and cancelled in
     * onDestroyView.
     */
    private var toast: Toast? = null
    /**
     * Holds one progress or error dialog at a time; each branch dismisses the old one before
     * storing a new one, so none is left unreachable.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * The same instance must be used to register and to unregister, so it lives for the fragment's
     * whole lifetime.
     */
    private val authCodeReceiver = AuthCodeBroadcastReceiver()
    private val navArgs: SignInFragmentArgs by navArgs()

    // Result of the screen launched by the auth code receiver
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModelCallbacks?.onAuthCodeResult(result)
    }

    /**
     * Draws nothing until viewModelCallbacks is non-null.
     */
    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let {
            SignInScreen(it, findNavController())
        }
    }

    /**
     * ViewModelProvider scoped to this fragment returns the stored instance after recreation, so
     * this bundle of the five navigation arguments only reaches the factory on first creation.
     */
    override fun createViewModel(): SignInFragmentVM {
        val args = navArgs
        val bundle = Bundle()
        bundle.putString("phone_number", args.phoneNumber)
        bundle.putString("registration_way", args.registrationWay)
        bundle.putString("verification_type", args.verificationType)
        bundle.putInt("digit_number", args.digitNumber)
        bundle.putString("call_id", args.callId)
        val factory = viewModelFactories.extraAssistedStatelessFactory(bundle)
        val viewModel = ViewModelProvider(this, factory)[SignInFragmentVM::class.java]
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intents delivered as null are ignored; the others start an activity whose result goes
        // back to the view model.
        requireContext().registerAuthCodeBroadcastReceiver(authCodeReceiver) { intent ->
            if (intent != null) {
                activityLauncher.launch(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        // the receiver may already be unregistered
        try {
            context.unregisterReceiver(authCodeReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the toast and dialog do not outlive the view.
        toast?.cancel()
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the view model the launching activity's data string, or null when there is none.
        viewModelCallbacks?.intentDataString?.let { it.value = activity?.intent?.dataString } // data string of the launching intent

        // Observation is tied to viewLifecycleOwner, so it stops with the view and begins again
        // when a new view is created.
        viewModelCallbacks?.let { viewModel ->
            viewModel.uiState.asLiveData(viewModel.viewModelContext()).observe(viewLifecycleOwner) { state ->
                when (state) {
                    is UiState.IDLE -> loadingDialog?.dismiss()
                    is UiState.Loading -> {
                        loadingDialog?.dismiss()
                        // Dismissing first means repeated Loading emissions still leave only one
                        // dialog on screen.
                        loadingDialog = showProgressDialog(requireContext())
                    }
                    is UiState.Success -> when (val data = state.data) {
                        is SignUiState.SmsSent -> {
                            // True only for the three call types; any other type, including null,
                            // shows the password-sent text. For example, CALL_VOICE_CODE gives
                            // AUTH_CALL_ALERT.
                            val isCall = viewModelCallbacks?.verificationType in listOf(
                                VerificationTypeEnum.CALL_LAST_NUMBER,
                                VerificationTypeEnum.CALL_VOICE_CODE,
                                VerificationTypeEnum.CALL_PRESS_NUMBER
                            )
                            val text =
                                if (isCall) getString(R.string.AUTH_CALL_ALERT)
                                else getString(R.string.PASSWORD_SENT_ALERT)
                            toast = showLongToast(toast, requireContext(), text)
                        }
                        is SignInUiState.SignedIn -> observeWorker()
                        else -> {}
                    }
                    is UiState.Failure -> {
                        // Computed for every failure but used only by the identification and
                        // call-id branch and by the fallback dialog.
                        val errorText = state.getErrorMessage(requireContext())

                        // The throwable's message acts as an error code; a null message falls
                        // through to the dialog branch.
                        when (state.throwable?.message) {
                            "CONSUMER_INVALID_CREDENTIAL" -> {
                                // Flags the entered code as wrong for the screen, shows a toast
                                // and logs an analytics event.
                                viewModelCallbacks?.isWrongCode?.value = true
                                val text = context?.getString(R.string.WRONG_CODE)
                                toast = showLongToast(toast, requireContext(), text)
                                viewModelCallbacks?.analytics?.logVoipVoiceError()
                            }
                            "IDENTIFICATION_FAILED",
                            "WRONG_CALL_ID" -> {
                                toast = showLongToast(toast, requireContext(), errorText)
                            }
                            else -> {
                                // The dialog title is derived from the same message string that
                                // chose this branch.
                                val dialogTitle = requireContext()
                                    .apiExceptionTitle(state.throwable?.message)
                                showMaterialDialog(
                                    context = requireContext(),
                                    title = dialogTitle,
                                    message = errorText,
                                    positiveText = context?.resources?.getString(R.string.CLOSE),
                                    positiveCallback = { it.dismiss() }
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // Runs on every view creation, so returning to this screen starts a new retriever.
        requireActivity().startSmsRetriever()
    }

    /**
     * Each call enqueues a new worker and adds another observer. Retrying from the failure dialog
     * calls this again.
     */
    private fun observeWorker() {
        val uuid: UUID = ConsumerSyncWorker.enqueue(context)
        context?.getWorkInfoLiveData(uuid)?.observe(viewLifecycleOwner) { info ->
            info ?: return@observe

            // Any finished state dismisses the progress dialog before the branches below are
            // checked.
            if (info.state.isFinished) loadingDialog?.dismiss()

            when {
                info.state == WorkInfo.State.RUNNING -> {
                    loadingDialog?.dismiss()
                    loadingDialog = showProgressDialog(requireContext())
                }
                info.isSucceeded() -> {
                    // Finishes this activity and the ones below it that share its affinity, then
                    // starts MainActivity in their place.
                    activity?.finishAffinity()
                    val mainIntent = context?.let { Intent().setClass(it, MainActivity::class.java) }
                    val dataString = activity?.intent?.dataString
                    val bundle = bundleOf()
                    val extras = activity?.intent?.extras ?: bundleOf()
                    bundle.putAll(extras)
                    // data_string is added only when the data string contains "shops"; otherwise
                    // MainActivity gets just the copied extras.
                    if (dataString?.contains("shops") == true)
                        bundle.putString("data_string", dataString)

                    mainIntent?.putExtras(bundle)
                    if (mainIntent != null) startActivity(mainIntent)
                }
                info.isFailed() -> {
                    // A failure with a null error message shows no dialog; the progress dialog was
                    // already dismissed above.
                    info.errorMessage?.let {
                        loadingDialog?.dismiss()
                        // Stored in loadingDialog so the next state or onDestroyView dismisses it.
                        loadingDialog = showMaterialDialog(
                            context = requireContext(),
                            message = it,
                            positiveText = getString(R.string.REFRESH),
                            negativeText = getString(R.string.CLOSE),
                            negativeCallback = { dialog ->
                                dialog.dismiss()
                            },
                            positiveCallback = {
                                observeWorker()
                            }
                        )
                    }
                }
            }
        }
    }

}
