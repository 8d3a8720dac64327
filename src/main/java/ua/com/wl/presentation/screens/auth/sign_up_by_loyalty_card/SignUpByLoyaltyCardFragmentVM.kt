/*
 * Drives registration with a loyalty card. It sends a sign-up request built from the User in the
 * bundle, then saves the profile name, an optional email and the privacy policy version. Both
 * steps report through uiState as loading, failure, empty, idle or success states, and a
 * successful profile save ends in SignUpUiState.SignedUp. A scanned number reaches
 * loyaltyCardInput through setCurrentCode and switches the layout flow to BarcodeLayout. Network
 * availability is collected into isLoading for the view model's lifetime.
 */
package ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.core.navigation_models.User
import ua.com.wl.dlp.data.api.requests.auth.signUpRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.sign_up.SignUpUiState
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.NetworkStatusTracker

/**
 * Built through the assisted Factory below, which takes the bundle at creation time while Dagger
 * injects the other dependencies.
 */
class SignUpByLoyaltyCardFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val configurator: Configurator,
    private val consumerInteractor: ConsumerInteractor,
    private val authInteractor: AuthInteractor,
    private val analytics: Analytics,
    private val appBuildConfig: AppBuildConfig,
    private val businessDataStore: BusinessDataStore,
    networkStatusTracker: NetworkStatusTracker
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Written only by the init collector, so it holds the latest network availability value, not a
     * request's progress.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Shared by the sign-up and profile steps; it stays at UiState.NONE until the first sign-up
     * attempt.
     */
    private val _uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.NONE)
    val uiState get() = _uiState

    /**
     * Starts on the scanning layout and moves to BarcodeLayout when setCurrentCode receives a
     * number; barcodeUiState exposes it as LiveData bound to the view model's context.
     */
    val barcodeUiStateFlow: MutableStateFlow<SignUpByLoyaltyCardUiState> =
        MutableStateFlow(SignUpByLoyaltyCardUiState.ScanBarcodeLayout)
    val barcodeUiState = barcodeUiStateFlow.asLiveData(context = viewModelContext())

    val visibilityStateFlow: MutableStateFlow<SignUpByLoyaltyCardVisibilityUiState> =
        MutableStateFlow(SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCard)
    /**
     * LiveData view of visibilityStateFlow, which starts on ShowSignUpByLoyaltyCard.
     */
    val visibilityState = visibilityStateFlow.asLiveData(context = viewModelContext())

    /**
     * Read once at construction under the "user" key; every field both requests send comes from
     * it.
     */
    private val user: User? = bundle.getParcelable("user")

    /**
     * Holds the card number that signUpByLoyaltyCard sends when asked to include the barcode.
     */
    val loyaltyCardInput = MutableLiveData<String>()

    init {
        // collectLatest in viewModelScope keeps this running until the view model is cleared.
        viewModelScope.launch {
            networkStatusTracker.isAvailable.collectLatest {
                isLoading.value = it
            }
        }
    }

    /**
     * With withLoyaltyBarcode false, loyaltyCardInput is never read, so registration goes ahead
     * without a card.
     */
    suspend fun signUpByLoyaltyCard(withLoyaltyBarcode: Boolean) {
        _uiState.setLoadingState()
        withContext(ioDispatcher) {
            val callId = user?.callId

            authInteractor.signUp(
                signUpRequest {
                    // The city and phone are expected on user; the request cannot be built without
                    // them.
                    this.cityId = user?.cityId!!
                    this.phone = user?.phoneNumber!!
                    // A call id replaces the SMS code when the number was confirmed by a call
                    if (!callId.isNullOrEmpty()) {
                        this.callId = callId
                    } else {
                        // Only one of call id and SMS code is sent; an empty call id counts as
                        // missing and falls through to the SMS code.
                        this.code = user?.smsCode!!
                    }
                    val inviteCode = user?.inviteCode
                    // The invite code is set only when the user carries one, otherwise the
                    // builder's default stays.
                    if (inviteCode != null) {
                        this.inviteCode = inviteCode
                    }
                    if (withLoyaltyBarcode) {
                        // Surrounding spaces are dropped, so " 1234 " is sent as "1234".
                        this.loyaltyBarcode = loyaltyCardInput.requireValue().trim()
                    }
                },
                token = appBuildConfig.buildConfigName
            )
        }.onSuccess {
            analytics.logSignUp()
            // The profile save runs as its own coroutine in viewModelScope, so this function
            // returns without waiting for it.
            viewModelScope.launch {
                updateProfile()
            }
        }.onFailure { cause ->
            _uiState.setFailureState(error = cause)
        }.onIsSuccess {
            _uiState.setEmptyState()
        }
    }

    /**
     * A scanned card number: the card layout shows it.
     */
    fun setCurrentCode(code: String) {
        // Switches to the card layout on every call, including repeated scans of the same number.
        barcodeUiStateFlow.value = SignUpByLoyaltyCardUiState.BarcodeLayout
        loyaltyCardInput.value = code
    }

    private suspend fun updateProfile() {
        withContext(ioDispatcher) {
            // The email is sent, trimmed, only when the DLP_AUTH_SHOW_EMAIL_FIELD flag is on,
            // which defaults to off; otherwise it is null.
            val email = if (configurator.getBoolean(
                    key = "DLP_AUTH_SHOW_EMAIL_FIELD",
                    defaultValue = false
                )
            ) {
                user?.email?.trim()
            } else null

            // A null or empty version leaves the request's privacy policy field unset.
            val privacyPolicyVersion = businessDataStore.businessInfo().privacyPolicyVersion

            consumerInteractor.saveProfile(profileRequest {
                this.name = user?.name?.trim()
                this.email = email
                if (!privacyPolicyVersion.isNullOrEmpty()) {
                    this.privacyPolicyVersion = privacyPolicyVersion
                }
            })
        }.onIsSuccess {
            _uiState.setIdleState()
        }.onSuccess {
            // SignedUp reaches the screen only after both the sign-up and the profile save
            // succeeded.
            _uiState.setSuccessState(data = SignUpUiState.SignedUp)
        }.onFailure { cause ->
            _uiState.setFailureState(error = cause)
        }.onIsSuccess {
            _uiState.setEmptyState()
        }
    }

    /**
     * Dagger generates this factory so the caller can pass the bundle when creating the view
     * model.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SignUpByLoyaltyCardFragmentVM>
}
