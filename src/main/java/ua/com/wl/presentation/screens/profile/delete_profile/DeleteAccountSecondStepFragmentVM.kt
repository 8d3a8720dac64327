/*
 * Drives the second step of account deletion, reading the verification type and call id from the
 * arguments bundle and sending a delete request carrying either the typed code or the call id.
 * Events pushed into uiEventFlow are routed in onCreate: code edits go to codeInput and submit
 * triggers sendDeleteProfileRequest. For CALL_PRESS_NUMBER it also polls the identification status
 * every three seconds while loadingFlow is true and identifiedState is false. Request progress and
 * outcomes are published to uiStateFlow as loading, success or failure states.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.IdentificationStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.identificationStatusRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * Built through Factory, which supplies the bundle as the assisted argument while the other
 * parameters come from injection.
 */
class DeleteAccountSecondStepFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor
) : StatelessFragmentViewModel<Application>(application) {

    companion object {

        /**
         * Bundle keys read in the property initializers below.
         */
        const val VERIFICATION_TYPE = "verification_type"
        const val DIGIT_NUMBER = "digit_number"
        const val CALL_ID = "call_id"
    }

    val profileLiveData = consumerInteractor.observeSettings().asLiveData(viewModelIoContext())

    /**
     * A missing key falls back to SMS, while a name matching no constant makes valueOf throw
     * IllegalArgumentException.
     */
    val verificationType: VerificationTypeEnum =
        VerificationTypeEnum.valueOf(bundle.getString(VERIFICATION_TYPE) ?: VerificationTypeEnum.SMS.name)
    /**
     * getInt yields 0 when the key is absent.
     */
    val digitNumber = bundle.getInt(DIGIT_NUMBER)
    /**
     * May be null; checkIdentificationStatus asserts it non-null with !!.
     */
    val callId = bundle.getString(CALL_ID)

    val uiStateFlow = MutableStateFlow<UiState<*>>(UiState.NONE)

    val codeInput = MutableLiveData("")

    val uiEventFlow = MutableStateFlow<UiEvent>(UiEvent.NONE)
    /**
     * Written only by fetchIdentificationStatus and exposed read-only through identifiedState.
     */
    private val identifiedFlow = MutableStateFlow(false)
    val identifiedState: StateFlow<Boolean> = identifiedFlow.asStateFlow()

    /**
     * Starts true so polling begins at once; a failed status check sets it false, which ends
     * polling.
     */
    val loadingFlow = MutableStateFlow(true)

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            // StateFlow delivers its initial NONE, which matches neither branch, and it skips a
            // value equal to the current one, so an event equal to the previous one is not
            // delivered again.
            uiEventFlow.collect { event ->
                when (event) {
                    is DeleteProfileUiEvent.Code -> codeInput.setValueOnAnyThread(event.code)
                    is DeleteProfileUiEvent.Submit -> sendDeleteProfileRequest()
                }
            }
        }
        // Only call verification waits on a server-side identification.
        if (verificationType == VerificationTypeEnum.CALL_PRESS_NUMBER) {
            viewModelScope.launch {
                checkIdentificationStatus()
            }
        }
    }

    private suspend fun checkIdentificationStatus() {
        // Without a profile or its number, polling never starts.
        val consumerNumber = fetchProfile()?.number ?: return
        val request = identificationStatusRequest {
            number = consumerNumber
            callId = this@DeleteAccountSecondStepFragmentVM.callId!!
        }
        // Each distinct (loading, identified) pair restarts the block, and collectLatest cancels
        // the previous loop. With (true, false) the loop runs; a response with isIdentified true
        // emits (true, true), which cancels it and runs zero iterations.
        combine(loadingFlow, identifiedState) { loading, identified -> Pair(loading, identified) }
            .distinctUntilChanged()
            .collectLatest { (loading, identified) ->
                if (!loading) return@collectLatest

                // Polls every 3 seconds; a new emission cancels this loop and restarts it
                while (!identified) {
                    // The first check happens only after the initial three-second wait.
                    delay(3000)

                    // A failure sets loadingFlow false, producing a pair that cancels this loop
                    // and returns early.
                    fetchIdentificationStatus(request)
                }
            }
    }

    /**
     * getOrNull turns a failed profile load into null.
     */
    private suspend fun fetchProfile() = consumerInteractor.getProfile().getOrNull()

    private suspend fun fetchIdentificationStatus(request: IdentificationStatusRequest) {
        // A null response counts as not identified, so polling continues.
        withContext(ioDispatcher) { authInteractor.checkIdentificationStatus(request) }
            .onSuccess { response ->
                identifiedFlow.value = response?.isIdentified ?: false
            }
            .onFailure {
                loadingFlow.value = false
                uiStateFlow.setFailureState(it)
            }
            .onIsSuccess {
                uiStateFlow.setEmptyState()
            }
    }

    /**
     * Each call launches its own request, so repeated submits send repeated requests.
     */
    fun sendDeleteProfileRequest() {
        viewModelScope.launch {
            uiStateFlow.setLoadingState()
            withContext(Dispatchers.IO) {
                val request = DeleteProfileRequest.Builder().apply {
                    // A CALL_PRESS_NUMBER flow with a blank or null callId falls back to the
                    // trimmed typed code; only one of code or callId is set on the request.
                    if (verificationType == VerificationTypeEnum.CALL_PRESS_NUMBER &&
                        !this@DeleteAccountSecondStepFragmentVM.callId.isNullOrBlank()
                    ) {
                        callId = this@DeleteAccountSecondStepFragmentVM.callId
                    } else {
                        code = codeInput.requireValue().trim()
                    }
                }.let { DeleteProfileRequest(it.code, it.callId) }

                authInteractor.deleteProfile(request)
            }
                .onSuccess { uiStateFlow.setSuccessState(null) }
                .onFailure { uiStateFlow.setFailureState(it) }
                .onIsSuccess { uiStateFlow.setEmptyState() }
        }
    }

    /**
     * Dagger generates this factory so the bundle can be passed at creation time.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<DeleteAccountSecondStepFragmentVM>
}
