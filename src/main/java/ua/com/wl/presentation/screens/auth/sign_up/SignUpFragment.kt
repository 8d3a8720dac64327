/*
 * Runs the sign-up screen: a view model built from navigation arguments drives a Compose screen,
 * and the fragment turns the view model's sign state into progress dialogs, toasts, error dialogs
 * and navigation. A broadcast receiver registered in onCreate hands an intent to a result
 * launcher, and the SMS text that comes back goes to the view model. Once sign-up succeeds, a
 * consumer sync worker is enqueued and observed, and its success restarts the app in MainActivity
 * with the current intent's extras. On resume, an invite code is taken from the activity's deep
 * link or from the Play Market referrer, unless the view model already holds one.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.WorkInfo
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.getWorkInfoLiveData
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSucceeded
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.dlp.core.navigation_models.User
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.exceptions.api.apiExceptionTitle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.SignUiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showLongToast
import ua.com.wl.utils.auth_code_utils.AuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.registerAuthCodeBroadcastReceiver
import ua.com.wl.utils.auth_code_utils.startSmsRetriever

@Injectable
class SignUpFragment : ComposeFragment<SignUpFragmentVM>() {
    @Inject
    lateinit var viewModelFactories: ViewModelFactories
    private val navArgs: SignUpFragmentArgs by navArgs()
    private var toast: Toast? = null
    private var loadingDialog: AlertDialog? = null

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is tied to the fragment's whole
     * lifetime rather than to its view.
     */
    private val authCodeReceiver = AuthCodeBroadcastReceiver()

    /**
     * This is a property initializer so the launcher is registered while the fragment is being
     * created, which the Activity Result API requires. Only RESULT_OK results that carry an SMS
     * message extra reach the view model; anything else is dropped.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { message ->
                viewModelCallbacks?.onSmsMessageReceived(message)
            }
        }
    }


    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            SignUpScreen(it, findNavControllerForDestination(R.id.signUpFragment))
        }
    }

    override fun createViewModel(): SignUpFragmentVM {
        // Passes the five navigation arguments to the assisted factory as a bundle under fixed
        // string keys.
        val factory =
            viewModelFactories.extraAssistedStatelessFactory(
                bundleOf(
                    "phone_number" to navArgs.phoneNumber,
                    "registration_way" to navArgs.registrationWay,
                    "verification_type" to navArgs.verificationType,
                    "digit_number" to navArgs.digitNumber,
                    "call_id" to navArgs.callId
                )
            )
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        return ViewModelProvider(this, factory)[SignUpFragmentVM::class.java]
    }


    private fun observeSyncWorker(fragment: SignUpFragment) {
        // Each call enqueues new work and observes it; the Refresh button below calls this method
        // again, which starts another run rather than retrying the failed one.
        val workId = ConsumerSyncWorker.enqueue(fragment.context)
        val workInfo = fragment.requireContext().getWorkInfoLiveData(workId)
        workInfo.observe(fragment.viewLifecycleOwner) { info ->
            info ?: return@observe
            // Any finished state (succeeded, failed or cancelled) closes the current dialog before
            // the cases below run.
            if (info.state.isFinished) dismissLoadingDialog()
            when {
                info.state == WorkInfo.State.RUNNING -> {
                    dismissLoadingDialog()
                    // The earlier dialog is dismissed first so repeated RUNNING updates never
                    // stack progress dialogs.
                    loadingDialog = showProgressDialog(requireContext())
                }
                info.isSucceeded() -> {
                    // Finishes every activity in this task before MainActivity starts, so back
                    // navigation cannot return to sign-up.
                    fragment.activity?.finishAffinity()
                    val intent =
                        context?.let { Intent().setClass(it, MainActivity::class.java) }
                    val sourceIntent = fragment.activity?.intent
                    val deepLink = sourceIntent?.dataString
                    val dataBundle = bundleOf()
                    // All extras of the activity's launch intent are copied so MainActivity gets
                    // the same inputs.
                    dataBundle.putAll(fragment.activity?.intent?.extras ?: bundleOf())
                    // A deep link is forwarded as data_string only when it contains "shops"; other
                    // links are dropped here.
                    if (deepLink?.contains("shops") == true) {
                        dataBundle.putString("data_string", deepLink)
                    }
                    intent?.putExtras(dataBundle)
                    intent?.let { startActivity(it) }
                }
                // A failure without an error message shows no dialog, because the let block is
                // skipped.
                info.isFailed() -> info.errorMessage?.let { errorMessage ->
                    dismissLoadingDialog()
                    // The error dialog is kept in loadingDialog, so the next dismissLoadingDialog
                    // call closes it as well.
                    loadingDialog = requireContext().run {
                        showMaterialDialog(
                            this,
                            message = errorMessage,
                            positiveText = getString(R.string.REFRESH),
                            negativeText = getString(R.string.CLOSE),
                            negativeCallback = { it.dismiss() },
                            positiveCallback = { observeSyncWorker(fragment) }
                        )
                    }
                }
            }
        }
    }

    /**
     * The reference is not cleared, so dismiss may be called again on a dialog that is already
     * gone.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver passes a nullable intent; only a non-null one is launched, and its result
        // arrives in intentLauncher.
        requireContext().registerAuthCodeBroadcastReceiver(authCodeReceiver) {
            it?.let { intentLauncher.launch(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        try {
            // Any exception from unregisterReceiver is caught and ignored.
            context.unregisterReceiver(authCodeReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        // Cancels a pending toast so it is not shown over the next screen.
        toast?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The lookup runs only while the view model has no invite code, so a code that is already
        // set is not replaced.
        viewModelCallbacks?.inviteCode?.value ?: run {
            val inviteCodeReceiver = InviteCodeReceiver(requireContext())
            val intentData = activity?.intent?.dataString
            // Clears the activity intent's data after use, so the same link is not parsed again on
            // the next resume.
            val processResult: (String) -> Unit = {
                viewModelCallbacks?.uiEvents?.value = SignUpUiEvent.InviteCode(it)
                activity?.intent?.data = null
            }
            val inviteCodeFromIntent = intentData?.takeIf {
                it.isNotBlank()
            }?.let {
                // Takes the segment after "/i/"; for example, a data string ending in /i/AB12cd
                // yields AB12cd. Letters and digits only, so the match stops at the first other
                // character.
                Regex("/i/([a-zA-Z0-9]+)").find(it)
            }?.groupValues?.get(1)

            if (inviteCodeFromIntent.isNullOrBlank()) {
                // The Play Market referrer is used only when the deep link gives no code.
                inviteCodeReceiver.receiveInviteCodeFromPlayMarket(processResult)
            } else {
                processResult(inviteCodeFromIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the raw deep link string in the view model each time the view is created.
        viewModelCallbacks?.deepLinkData?.value = activity?.intent?.dataString
        // Receives the City that another screen puts in this back stack entry's saved state under
        // the key "city".
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<City>("city")
            ?.observe(viewLifecycleOwner) {
                viewModelCallbacks?.let { viewModel ->
                    viewModel.uiEvents.value = SignUpUiEvent.City(it.id)
                    viewModel.cityName.value = it.name
                }
            }
        // Dialogs, toasts and navigation driven by the sign state
        viewModelCallbacks?.let {
            // The state flow is collected as LiveData tied to the view lifecycle, so no updates
            // reach a destroyed view.
            it.uiState.asLiveData(it.viewModelContext())
                .observe(viewLifecycleOwner) { signState ->
                    when (signState) {
                        is UiState.IDLE -> {
                            dismissLoadingDialog()
                        }

                        is UiState.Loading -> {
                            // Replaces any open dialog so only one progress dialog is shown at a
                            // time.
                            dismissLoadingDialog()
                            loadingDialog = showProgressDialog(requireContext())
                        }

                        is UiState.Success -> {
                            // Only these three outcomes react here; any other success data is
                            // ignored.
                            when (signState.data) {
                                is SignUpUiState.SignedUp -> {
                                    // Sign-up is finished; the sync worker's success then moves
                                    // the app to MainActivity.
                                    observeSyncWorker(this)
                                }

                                is SignUpUiState.SignUpByLoyaltyCard -> {
                                    // Carries the form values already entered into the loyalty
                                    // card step; each field may be null if the view model does not
                                    // have it.
                                    findNavController().navigate(
                                        SignUpFragmentDirections.actionSignUpFragmentToSignUpByLoyaltyCardFragment(
                                            user = User(
                                                phoneNumber = viewModelCallbacks?.phoneNumber?.value,
                                                smsCode = viewModelCallbacks?.smsCode?.value,
                                                cityId = viewModelCallbacks?.cityId?.value,
                                                callId = viewModelCallbacks?.callId?.value,
                                                name = viewModelCallbacks?.name?.value,
                                                email = viewModelCallbacks?.email?.value,
                                                inviteCode = viewModelCallbacks?.inviteCode?.value
                                            )
                                        )
                                    )
                                }

                                is SignUiState.SmsSent -> {
                                    // The three CALL verification types get the call alert; every
                                    // other type, including null, gets the SMS password alert.
                                    toast = showLongToast(
                                        toast,
                                        requireContext(),
                                        if (listOf(
                                                VerificationTypeEnum.CALL_LAST_NUMBER,
                                                VerificationTypeEnum.CALL_VOICE_CODE,
                                                VerificationTypeEnum.CALL_PRESS_NUMBER
                                            ).contains(viewModelCallbacks?.verificationType)
                                        ) {
                                            getString(R.string.AUTH_CALL_ALERT)
                                        } else {
                                            getString(R.string.PASSWORD_SENT_ALERT)
                                        }
                                    )
                                }

                                else -> {}
                            }
                        }

                        is UiState.Failure -> {
                            dismissLoadingDialog()
                            requireContext().let { context ->
                                val description = signState.getErrorMessage(context)
                                // Cases are chosen by the throwable's message text, so server
                                // codes are compared as plain strings.
                                when (val message = signState.throwable?.message) {
                                    "IDENTIFICATION_FAILED", "WRONG_CALL_ID" -> {
                                        // Identification and call-id errors are shown as a toast
                                        // only, leaving the form open.
                                        toast = showLongToast(toast, requireContext(), description)
                                    }

                                    "WRONG_PASSWORD" -> {
                                        // Resets the view model's loading flag before the
                                        // wrong-code toast, and the next line logs a
                                        // voice-verification error to analytics.
                                        viewModelCallbacks?.loading?.value = false
                                        toast = showLongToast(
                                            toast,
                                            requireContext(),
                                            this@SignUpFragment.context?.getString(R.string.WRONG_CODE)
                                        )
                                        viewModelCallbacks?.analytics?.logVoipVoiceError()
                                    }

                                    else -> {
                                        // Any other message shows a dialog whose title comes from
                                        // the message code and whose body is the error
                                        // description, with only a Close button.
                                        showMaterialDialog(
                                            context = context,
                                            title = requireContext().apiExceptionTitle(message),
                                            message = description,
                                            positiveText = this@SignUpFragment.context?.resources?.getString(R.string.CLOSE),
                                            negativeText = null,
                                            negativeCallback = null,
                                            positiveCallback = { it.dismiss() }
                                        )
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
        }
        // Started each time the view is created, so the SMS flow is active while this screen is
        // visible.
        requireActivity().startSmsRetriever()
    }

}
