/*
 * Runs the sign-up-by-loyalty-card screen. Scanned barcodes and button taps go to
 * SignUpByLoyaltyCardFragmentVM, and its uiState flow is observed to show a progress dialog, error
 * layouts or error dialogs. The view model is built from a bundle that holds the navigation
 * argument user. When the state reports SignedUp, a ConsumerSyncWorker run is enqueued and its
 * WorkInfo is watched; on success the activity stack is finished and MainActivity is started. All
 * of these paths share the single currentDialog field, and each one dismisses the old dialog
 * before it shows a new one.
 */
package ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.work.WorkInfo
import com.google.zxing.integration.android.IntentIntegrator
import io.uployal.brokenbro.R
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.widgets.setDebouncedClickListener
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.getWorkInfoLiveData
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSucceeded
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.dlp.core.navigation_models.User
import ua.com.wl.dlp.databinding.FragmentSignUpByLoyaltyCardBinding
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.sign_up.SignUpUiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.BarcodeScannerContract
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showShortToast

@Injectable
class SignUpByLoyaltyCardFragment : BindingFragment<FragmentSignUpByLoyaltyCardBinding, SignUpByLoyaltyCardFragmentVM>() {

    /**
     * Being lateinit, this must be injected before createViewModel reads it, or the read throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Holds the last no-connection toast, which is passed back to showShortToast on the next call.
     */
    private var toast: Toast? = null
    /**
     * Only one dialog is tracked at a time, whether progress, error or retry. Each new dialog
     * overwrites this reference.
     */
    private var currentDialog: AlertDialog? = null

    private val args: SignUpByLoyaltyCardFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_sign_up_by_loyalty_card

    override fun createViewModel(binding: FragmentSignUpByLoyaltyCardBinding?): SignUpByLoyaltyCardFragmentVM {
        val factories = viewModelFactories

        // Reflection on User's class picks how the user is stored under the key "user". Parcelable
        // is checked first, so a class that is both goes in as Parcelable. A class that is neither
        // throws UnsupportedOperationException when the view model is created.
        val bundle = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(User::class.java) -> {
                    putParcelable(
                        "user",
                        args.user
                    )
                }
                Serializable::class.java.isAssignableFrom(User::class.java) -> {
                    putSerializable(
                        "user",
                        args.user as Serializable
                    )
                }
                else -> throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        // A fragment-scoped ViewModelProvider returns its cached instance once one exists. The
        // factory and bundle are only used for the first creation.
        val factory = factories.extraAssistedStatelessFactory(bundle)
        return ViewModelProvider(this, factory).get(SignUpByLoyaltyCardFragmentVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // buttonScanCode, textScanCode and buttonScanCardNumber all open the same scanner
        // launcher.
        binding?.buttonScanCode?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            barcodeScannerLauncher.launch(IntentIntegrator(activity))
        }

        // Both "can't find" texts sign up with withLoyaltyBarcode false. Only buttonRetry passes
        // true.
        binding?.textCantFindBarcode?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            signUpByLoyaltyCard(false)
        }

        binding?.textScanCode?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            barcodeScannerLauncher.launch(IntentIntegrator(activity))
        }

        binding?.buttonRetry?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            signUpByLoyaltyCard(true)
        }

        binding?.buttonScanCardNumber?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            barcodeScannerLauncher.launch(IntentIntegrator(activity))
        }

        binding?.textCantFindCode?.setDebouncedClickListener(coroutineScope = viewLifecycleScope) {
            signUpByLoyaltyCard(false)
        }

        // When viewModelCallbacks is null, no state is observed at all. Observing with
        // viewLifecycleOwner ties the updates to the current view.
        viewModelCallbacks?.let { viewModel ->
            viewModel.uiState
                .asLiveData(viewModel.viewModelContext())
                .observe(viewLifecycleOwner) { uiState ->
                    when (uiState) {
                        is UiState.IDLE -> {
                            dismissDialog()
                        }

                        is UiState.Loading -> {
                            dismissDialog()
                            // Loading replaces any open dialog with a new progress dialog. That
                            // dialog stays up until a later state or the worker dismisses it.
                            currentDialog = showProgressDialog(requireContext())
                        }

                        is UiState.Success -> {
                            when (uiState.data) {
                                is SignUpUiState.SignedUp -> {
                                    // The progress dialog from Loading is left open here.
                                    // observeWorker takes it over: RUNNING replaces it, and any
                                    // finished state dismisses it.
                                    observeWorker()
                                }

                                else -> {
                                    // no-op
                                }
                            }
                        }

                        is UiState.Failure -> {
                            val throwable = uiState.throwable

                            // A failure whose message is exactly "BARCODE_NOT_FOUND" switches
                            // barcodeUiStateFlow to BarcodeNotFoundLayout instead of showing a
                            // dialog. The return skips the API error classification below.
                            if (throwable?.message == "BARCODE_NOT_FOUND") {
                                (viewModelCallbacks as? SignUpByLoyaltyCardFragmentVM)?.barcodeUiStateFlow?.value =
                                    SignUpByLoyaltyCardUiState.BarcodeNotFoundLayout
                                dismissDialog()
                                return@observe
                            }

                            when (getApiErrorType(uiState.throwable)) {
                                // A server error switches the visibility state to the server-error
                                // layout. That layout's buttonRetry calls sign-up again with
                                // withLoyaltyBarcode true.
                                ApiErrorType.INTERNAL_SERVER_ERROR -> {
                                    (viewModelCallbacks as? SignUpByLoyaltyCardFragmentVM)?.visibilityStateFlow?.value =
                                        SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCardServerError
                                    dismissDialog()
                                }

                                else -> {
                                    // Every other error type shows a closable dialog with the text
                                    // from uiState.getErrorMessage.
                                    dismissDialog()
                                    currentDialog = showMaterialDialog(
                                        context = requireContext(),
                                        title = getString(R.string.API_ERROR),
                                        message = uiState.getErrorMessage(requireContext()),
                                        positiveText = getString(R.string.CLOSE),
                                        positiveCallback = { dialog ->
                                            dialog.dismiss()
                                        }
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Registering in a property initializer happens when the fragment is constructed, which is
     * early enough for registerForActivityResult. A result with null contents leaves the current
     * code unchanged.
     */
    private val barcodeScannerLauncher = registerForActivityResult(
        BarcodeScannerContract()
    ) { result ->
        result.contents?.let { barcode ->
            (viewModelCallbacks as? SignUpByLoyaltyCardFragmentVM)?.setCurrentCode(barcode)
        }
    }

    private fun signUpByLoyaltyCard(withLoyaltyBarcode: Boolean) {
        // Sign-up only goes ahead when isLoading holds exactly true. For example, if
        // viewModelCallbacks is null, the expression gives null, null == true is false, and the
        // no-connection toast is shown instead.
        val isNetworkAvailable = (viewModelCallbacks as? SignUpByLoyaltyCardFragmentVM)?.isLoading?.value == true
        if (isNetworkAvailable) {
            // The view model call runs in viewLifecycleScope, so it is tied to the view's
            // lifecycle and not the fragment's.
            viewLifecycleScope.launch {
                (viewModelCallbacks as? SignUpByLoyaltyCardFragmentVM)?.signUpByLoyaltyCard(withLoyaltyBarcode)
            }
        } else {
            toast = showShortToast(
                toast,
                requireContext(),
                getString(R.string.NO_CONNECTION_DESCRIPTION)
            )
        }
    }

    private fun observeWorker() {
        // Each call enqueues a new sync run and attaches a new observer for its id. The REFRESH
        // button of the failure dialog calls this method again, so a retry starts a fresh run
        // rather than re-reading the old one.
        val uuid = ConsumerSyncWorker.enqueueSync(context)
        val syncWorkInfoLiveData = requireContext().getWorkInfoLiveData(
            workId = uuid
        )

        syncWorkInfoLiveData.observe(viewLifecycleOwner) { workInfo ->
            if (workInfo == null) {
                // A null WorkInfo emission is skipped.
                return@observe
            }

            // Any finished state closes the progress dialog before its outcome is handled below.
            if (workInfo.state.isFinished) {
                currentDialog?.dismiss()
            }

            when {
                // Every RUNNING emission dismisses the current dialog and shows a fresh progress
                // dialog in its place.
                workInfo.state == WorkInfo.State.RUNNING -> {
                    currentDialog?.dismiss()
                    currentDialog = showProgressDialog(requireContext())
                }

                workInfo.isSucceeded() -> {
                    // finishAffinity runs before MainActivity is started, so the sign-up screens
                    // are closed rather than left under it.
                    activity?.finishAffinity()
                    val intent = context?.let { Intent().setClass(it, MainActivity::class.java) }
                    // The extras of the launching intent are copied, and its data string is added
                    // under "data_string", so MainActivity receives what the app was opened with.
                    // If context is null, no intent is built and nothing is started.
                    val extras = bundleOf().apply {
                        putAll(activity?.intent?.extras ?: bundleOf())
                        putString("data_string", activity?.intent?.dataString)
                    }
                    intent?.putExtras(extras)
                    intent?.let { startActivity(it) }
                }

                workInfo.isFailed() -> {
                    // A failure with no error message shows nothing more, because the
                    // finished-state check above has already dismissed the dialog.
                    workInfo.errorMessage?.let { errorMessage ->
                        currentDialog?.dismiss()

                        currentDialog =
                            showMaterialDialog(
                                context = requireContext(),
                                title = null,
                                message = errorMessage,
                                positiveText = getString(R.string.REFRESH),
                                negativeText = getString(R.string.CLOSE),
                                positiveCallback = { observeWorker() },
                                negativeCallback = { dialog -> dialog.dismiss() }
                            )
                    }
                }
            }
        }
    }

    /**
     * Only calls dismiss. currentDialog keeps pointing at the old dialog until a new one replaces
     * it.
     */
    private fun dismissDialog() {
        currentDialog?.dismiss()
    }

}
