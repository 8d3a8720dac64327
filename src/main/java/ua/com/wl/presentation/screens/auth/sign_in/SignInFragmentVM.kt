/*
 * Extends BaseSignFragmentVM with the code entry of the sign-in screen. Typed digits arrive as
 * SmsCode events on uiEvents. An SMS handed over by the system takes the same path through
 * onAuthCodeResult, and both end in smsCode. signIn then sends either the call id or the trimmed
 * code, reports the outcome through uiState and logs the login on success.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.updateValue
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.auth.BaseSignFragmentVM
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.ioDispatcher

/**
 * The code screen of a registered number: signs in with the code typed or read from the SMS, or
 * with the call id once the press-number call is confirmed.
 */
class SignInFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    app: Application,
    configurator: Configurator,
    authInteractor: AuthInteractor,
    analytics: Analytics,
    private val appBuildConfig: AppBuildConfig,
    networkStatusTracker: NetworkStatusTracker,
) : BaseSignFragmentVM(extras, app, analytics, configurator, authInteractor) {

    /**
     * Shared eagerly from creation; it is false until the tracker first reports.
     */
    val isOnline: StateFlow<Boolean> =
        networkStatusTracker.isAvailable
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)
    val smsCode = MutableLiveData<String>()
    val isWrongCode = MutableLiveData(false)
    val intentDataString = MutableLiveData<String?>()

    /**
     * The code length the server announced; -1 when it sent none.
     */
    val digitNumber = extras.getInt("digit_number", -1)

    init {
        viewModelScope.launch {
            // Routing every code through uiEvents keeps a single writer for smsCode. A StateFlow
            // skips an SmsCode equal to the last one, which would leave smsCode unchanged anyway.
            uiEvents.collect { event ->
                if (event is SignInUiEvent.SmsCode) smsCode.updateValue(event.code)
            }
        }
    }

    /**
     * The SMS the user let the app read: its first run of digitNumber digits is the code.
     */
    fun onAuthCodeResult(result: ActivityResult) {
        // A cancelled or failed result, or an unknown code length (digitNumber of -1 or 0), leaves
        // the code as it is.
        if (result.resultCode != Activity.RESULT_OK || digitNumber <= 0) return
        // Example: with digitNumber 4, "Your code 4821" yields "4821". A message with no run of
        // four digits sends nothing, and a longer run yields its first four digits.
        result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            ?.let { Regex("\\d{$digitNumber}").find(it)?.value }
            ?.let { uiEvents.value = SignInUiEvent.SmsCode(it) }
    }

    fun signIn() {
        viewModelScope.launch {
            // The loading state is set on the main thread before the IO work starts.
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                // The press-number call confirms the number by its call id; the other ways by the
                // code.
                val request = if (isCallPressNumber) {
                    SignInRequest(phone = phoneNumber.requireValue(), callId = callId.value)
                } else {
                    SignInRequest(phone = phoneNumber.requireValue(), code = smsCode.requireValue().trim())
                }
                // The build configuration name is sent along with every sign-in request.
                authInteractor.signIn(request, appBuildConfig.buildConfigName)
            }.onIsSuccess { uiState.setIdleState() }
                .onSuccess {
                    // The login is logged only on success, before SignedIn is published.
                    analytics.logLogin()
                    uiState.setSuccessState(SignInUiState.SignedIn)
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }

    /**
     * Dagger generates the implementation that hands the assisted extras bundle to the
     * constructor.
     */
    @AssistedFactory
    fun interface Factory : ExtraAssistedStatelessViewModelFactory<SignInFragmentVM>
}
