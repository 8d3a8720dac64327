/*
 * Runs the splash screen and decides where the user goes next, based on network status and the
 * view model's results. While online, onStart runs authentication. Its uiState Success enqueues a
 * sync worker, and that worker's outcome either opens MainActivity or shows a retry dialog. While
 * offline, a cached profile opens MainActivity directly, otherwise the user is sent to onboarding
 * or authentication. The no-limits window flag set in onViewCreated is cleared by navigateNext and
 * openMainActivity.
 */
package ua.com.wl.presentation.screens.auth.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.work.errorMessage
import ua.com.wl.core.extensions.work.getWorkInfoLiveData
import ua.com.wl.core.extensions.work.isFailed
import ua.com.wl.core.extensions.work.isSucceeded
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.dlp.databinding.FragmentSplashBinding
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.utils.showMaterialDialog

@Injectable
class SplashFragment : BindingFragment<FragmentSplashBinding, SplashFragmentVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var appPreferences: AppPreferences
    @Inject
    lateinit var configurator: Configurator

    /**
     * Holds the current authentication or offline profile load, and is cancelled before each
     * replacement so a network status change never leaves two attempts running.
     */
    private var splashJob: Job? = null
    /**
     * Cancelled at the start of onStart so repeated starts do not stack network status collectors.
     */
    private var networkJob: Job? = null

    private val navArgs: SplashFragmentArgs by navArgs()
    /**
     * The retry dialog from a failed sync, kept so a later finished run, or a new failure, can
     * dismiss it first.
     */
    private var dialog: AlertDialog? = null

    override fun getLayoutId() = R.layout.fragment_splash

    override fun createViewModel(binding: FragmentSplashBinding?) =
        ViewModelProvider(this, viewModelFactory)[SplashFragmentVM::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the launching intent's data string to the view model as deep link input; it is
        // null when the activity started without data.
        viewModelCallbacks?.deepLinkInput?.value = activity?.intent?.dataString

        // Lets the splash draw under the system bars until one of the exit paths clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        viewModelCallbacks?.let { viewModel ->
            viewModel.uiState.asLiveData(viewModel.viewModelContext()).observe(viewLifecycleOwner) {
                when (it) {
                    is UiState.Success -> {
                        startSyncWorker(this)
                    }
                    is UiState.Failure -> {
                        val throwable = it.throwable
                        // A Failure with no throwable always moves on, but with a throwable only
                        // these three token messages do; any other message leaves the screen as it
                        // is.
                        if (throwable == null) {
                            navigateNext()
                        } else {
                            when (throwable.message) {
                                "ERROR_JWT_INVALID",
                                "TOKEN_REQUIRED",
                                "ERROR_JWT_EXPIRED",
                                -> navigateNext()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With skipSplash the network check is bypassed entirely and the user goes straight to
        // onboarding or authentication.
        if (navArgs.skipSplash) navigateNext()
        else {
            networkJob?.cancel()
            networkJob = viewLifecycleScope.launch {
                // A null status is ignored, so nothing starts until the status is known.
                viewModelCallbacks?.networkStatus?.collectLatest {
                    when (it) {
                        true -> {
                            splashJob?.cancel()
                            splashJob = viewLifecycleScope.launch {
                                viewModelCallbacks?.authentication()
                            }
                        }

                        false -> {
                            splashJob?.cancel()
                            splashJob = viewLifecycleScope.launch {
                                // Offline, a stored profile opens MainActivity without the sync
                                // worker; no profile falls back to the auth flow.
                                val profile = viewModelCallbacks?.fetchProfile()
                                if (profile != null) {
                                    openMainActivity(this@SplashFragment)
                                } else {
                                    navigateNext()
                                }
                            }
                        }

                        null -> {}
                    }
                }
            }
        }
    }

    private fun navigateNext() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Both flags default to true, so onboarding appears unless the stored preference or the
        // config value is explicitly false.
        val shouldShowOnboarding =
            appPreferences.sharedPreferences.getBoolean("show_onboarding", true) &&
                configurator.getBoolean("DLP_AUTH_SHOW_ONBOARDING", true)
        if (shouldShowOnboarding) {
            findNavControllerForDestination(R.id.splashFragment)
                ?.navigate(R.id.action_splashFragment_to_onboardingViewPagerFragment)
        } else {
            findNavControllerForDestination(R.id.splashFragment)
                ?.navigate(R.id.authentication)
        }
    }

    companion object {
        private fun startSyncWorker(fragment: SplashFragment) {
            // The sync worker starts 3000 ms after enqueueing, and its id is used to watch its
            // progress.
            val id = ConsumerSyncWorker.enqueue(fragment.context, initialDelay = 3000L)
            fragment.requireContext().getWorkInfoLiveData(id).observe(fragment.viewLifecycleOwner) {
                // Any finished state dismisses an earlier retry dialog before the result is
                // handled.
                if (it?.state?.isFinished == true) fragment.dialog?.dismiss()
                // Missing work info is treated the same as success.
                if (it == null || it.isSucceeded()) {
                    openMainActivity(fragment)
                } else if (it.isFailed()) {
                    // A failure without an error message shows nothing and leaves the user on the
                    // splash screen.
                    it.errorMessage?.let { message ->
                        fragment.dialog?.dismiss()
                        fragment.dialog = showMaterialDialog(
                            fragment.requireContext(),
                            null,
                            message,
                            fragment.getString(R.string.REFRESH),
                            fragment.getString(R.string.CLOSE),
                            { dialog -> dialog.dismiss() },
                            { startSyncWorker(fragment) },
                        )
                    }
                }
            }
        }

        private fun openMainActivity(fragment: SplashFragment) {
            fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Clears this activity and those below it in the task, so back from MainActivity does
            // not return to the splash.
            fragment.activity?.finishAffinity()
            val intent =
                fragment.context?.let { Intent().setClass(it, MainActivity::class.java) }
            val dataString = fragment.activity?.intent?.dataString
            // Copies every extra from the launching intent, and adds the data string under
            // "data_string" only when it contains "shops".
            val extras = bundleOf().also {
                it.putAll(fragment.activity?.intent?.extras ?: bundleOf())
                if (dataString != null && dataString.contains("shops"))
                    it.putString("data_string", dataString)
            }
            intent?.putExtras(extras)
            intent?.let { fragment.startActivity(it) }
        }
    }
}
