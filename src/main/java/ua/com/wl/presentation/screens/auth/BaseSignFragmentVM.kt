/*
 * Drives a sign-in code screen: it takes the phone number, call id and verification type from the
 * bundle, requests a code and runs a resend countdown. For call-press-number verification,
 * onCreate polls the identification status every three seconds while codeSent is true. An
 * AuthException during polling clears codeSent and stops the polling until requestCode gets a new
 * call id. uiState carries success, failure and empty states to the view.
 */
package ua.com.wl.presentation.screens.auth

import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.identificationStatusRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.domain.exceptions.api.auth.AuthException
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

open class BaseSignFragmentVM(
    bundle: Bundle,
    application: Application,
    val analytics: Analytics,
    val configurator: Configurator,
    val authInteractor: AuthInteractor
) : StatelessFragmentViewModel<Application>(application) {

    var isRequesting = false
    /**
     * The bundle string must exactly match an enum constant name, because valueOf throws
     * otherwise; a missing value falls back to SMS.
     */
    val verificationType = VerificationTypeEnum.valueOf(
        bundle.getString("verification_type")
            ?: VerificationTypeEnum.SMS.name
    )
    val isCallPressNumber = verificationType == VerificationTypeEnum.CALL_PRESS_NUMBER
    private val identificationStatusFlow = MutableStateFlow(false)
    val identificationStatus = identificationStatusFlow.asStateFlow()
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)
    val resendEnabled = MutableLiveData(true)
    val timerText = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val callId = MutableLiveData<String>()
    /**
     * Starts true, so polling begins at once with the call id from the bundle.
     */
    val codeSent = MutableStateFlow(true)

    init {
        phoneNumber.setValueOnAnyThread(bundle.getString("phone_number"))
        callId.setValueOnAnyThread(bundle.getString("call_id"))
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (verificationType == VerificationTypeEnum.CALL_PRESS_NUMBER) {
            viewModelScope.launch {
                // distinctUntilChanged drops repeated pairs, so the running poll restarts only
                // when the pair really changes.
                codeSent.combine(identificationStatus) { codeSent, identStatus ->
                    codeSent to identStatus
                }.distinctUntilChanged().collectLatest { pair ->
                    // Polls until identified; a new emission cancels this loop
                    if (pair.first) {
                        // pair is fixed for this collection, so the loop never exits by itself; it
                        // ends only when a new pair cancels it.
                        while (!pair.second) {
                            delay(3000)
                            fetchIdentificationStatus()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null status counts as not identified. Only an AuthException stops polling and reaches
     * uiState; other failures leave polling running.
     */
    private suspend fun fetchIdentificationStatus() {
        withContext(ioDispatcher) {
            authInteractor.checkIdentificationStatus(
                identificationStatusRequest {
                    phoneNumber = this@BaseSignFragmentVM.phoneNumber.requireValue()
                    callId = this@BaseSignFragmentVM.callId.requireValue()
                }
            )
        }.onSuccess { status ->
            identificationStatusFlow.value = status?.isIdentified ?: false
        }.onFailure {
            if (it is AuthException) {
                codeSent.value = false
                uiState.setFailureState(it)
            }
        }.onIsSuccess {
            uiState.setEmptyState()
        }
    }

    fun requestCode() {
        viewModelScope.launch {
            // A null value also blocks the request.
            if (resendEnabled.value != true) return@launch
            withContext(ioDispatcher) {
                isRequesting = true
                authInteractor.sendCode(
                    CodeRequest(phoneNumber = phoneNumber.requireValue())
                )
            }.onSuccess {
                // Only a response that carries a call id sets codeSent, which restarts polling
                // with the new id.
                it?.identificationWay?.callId?.let { callId ->
                    this@BaseSignFragmentVM.callId.setValueOnAnyThread(callId)
                    codeSent.value = true
                }

                // The countdown starts after every successful send, with or without a call id.
                startSmsTimer()

                uiState.setSuccessState(SignUiState.SmsSent)
            }.onFailure {
                uiState.setFailureState(it)
            }.onIsSuccess {
                uiState.setEmptyState()
            }
        }
    }

    fun startSmsTimer() {
        // With a 60-second interval the timer runs 60000 ms and ticks about once a second; a tick
        // at 59400 ms shows "59" because the division truncates.
        object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(configurator.getAuthResendSmsIntervalSeconds()),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millis: Long) = timerText.setValueOnAnyThread((millis / 1000).toString())
            override fun onFinish() {
                resendEnabled.setValueOnAnyThread(true)
                // Resets the text to the full interval, such as "60".
                timerText.setValueOnAnyThread(configurator.getAuthResendSmsIntervalSeconds().toString())
            }
        }.apply {
            // Resend is disabled before start, so requestCode returns early until onFinish enables
            // it again.
            resendEnabled.setValueOnAnyThread(false)
            start()
        }
    }
}
