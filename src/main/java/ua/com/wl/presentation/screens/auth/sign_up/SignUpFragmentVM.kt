/*
 * Holds the sign-up screen's state and moves it from an entered confirmation code to a saved
 * profile. On the first onStart it tries to preselect a city, either from a shop named in a deep
 * link or from a city list with a single entry. It also starts one collector that copies each
 * UiEvent from uiEvents into the matching LiveData field. cardsStatus checks the phone and code:
 * ONE_CARD goes straight to signUp, and any other status sends the screen to the loyalty-card
 * step. signUp registers the user, logs analytics and then calls updateProfile, which saves the
 * name, an optional email and the privacy policy version; every request runs on ioDispatcher and
 * reports progress and failures through uiState.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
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
import ua.com.wl.dlp.data.api.requests.auth.cardStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.signUpRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.CardsStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.impl.ConsumerInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.upsertWelcomeToAppStory
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.auth.BaseSignFragmentVM
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.ioDispatcher

/**
 * The screen and the city lookups push input as UiEvent values into uiEvents. The collector
 * started in onStart writes them into the LiveData fields that the requests later read.
 */
class SignUpFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    app: Application,
    configurator: Configurator,
    private val consumerInteractor: ConsumerInteractor,
    authInteractor: AuthInteractor,
    private val shopsInteractor: ShopsInteractor,
    analytics: Analytics,
    private val appBuildConfig: AppBuildConfig,
    private val businessDataStore: BusinessDataStore,
    networkStatusTracker: NetworkStatusTracker,
) : BaseSignFragmentVM(extras, app, analytics, configurator, authInteractor) {

    /**
     * Guards the one-time work in onStart, so returning to the screen does not repeat the
     * deep-link and single-city lookups.
     */
    private var isStarted = false
    /**
     * Non-null once the collector is running, which keeps later onStart calls from starting a
     * second collector on uiEvents.
     */
    private var uiEventsJob: Job? = null

    val loading = MutableStateFlow(false)
    /**
     * Eager sharing starts collecting the tracker at once; the value reads false until the
     * tracker's first value arrives.
     */
    val isOnline: StateFlow<Boolean> =
        networkStatusTracker.isAvailable
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * As a StateFlow it holds only the latest event, so events set in quick succession may be
     * conflated and the collector may skip the earlier ones.
     */
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /**
     * Read only once, at the first onStart, by deepLinkShopId; a value set after that does not
     * trigger a city lookup.
     */
    val deepLinkData = MutableLiveData<String>()

    val cityName = MutableStateFlow("")
    val cityId = MutableLiveData<Long>()
    val smsCode = MutableLiveData("")
    val name = MutableLiveData<String>()
    val email = MutableLiveData<String?>()
    val inviteCode = MutableLiveData<String?>(null)

    /**
     * No screen asks for a password: the code confirms the number.
     */
    private val isPasswordFlow = false
    private val password = MutableLiveData<String>()

    /**
     * A missing key falls back to SIMPLE, while a string that names no enum constant makes valueOf
     * throw when the view model is built.
     */
    val registrationWay = RegistrationWayEnum.valueOf(extras.getString("registration_way") ?: RegistrationWayEnum.SIMPLE.name)
    val isVoiceCodeVerification = verificationType == VerificationTypeEnum.CALL_VOICE_CODE
    /**
     * Bundle.getInt returns 0 when the key is absent, and 0 turns off code extraction in
     * onSmsMessageReceived.
     */
    val digitNumber = extras.getInt("digit_number")

    fun onShownInternal() {
        viewModelScope.launch {
            deepLinkShopId()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        if (!isStarted) {
            onShownInternal()
            viewModelScope.launch { handleSingleCitySelection() }
            isStarted = true
        }

        // Launched once in viewModelScope and never cancelled here, so it keeps running while the
        // screen is stopped, until the scope ends.
        if (uiEventsJob == null) uiEventsJob = viewModelScope.launch {
            // The initial NONE and any event type not listed match no branch and are ignored.
            uiEvents.collect { event ->
                when (event) {
                    is SignUpUiEvent.City -> cityId.updateValue(event.id)
                    is SignUpUiEvent.SmsCode -> smsCode.updateValue(event.code)
                    is SignUpUiEvent.Name -> name.updateValue(event.name)
                    is SignUpUiEvent.Email -> email.updateValue(event.email)
                    is SignUpUiEvent.InviteCode -> {
                        inviteCode.updateValue(event.code)
                        // The flag defaults to true when unset. If consumerInteractor is not a
                        // ConsumerInteractorImpl, the as? cast yields null and the upsert is
                        // skipped.
                        if (configurator.getBoolean("DLP_SHOW_WELCOME_TO_APP_STORY", true)) {
                            viewModelScope.launch(ioDispatcher) {
                                (consumerInteractor as? ConsumerInteractorImpl)?.upsertWelcomeToAppStory()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the phone with the trimmed code. A null response, like any status other than ONE_CARD,
     * leads to SignUpByLoyaltyCard.
     */
    fun cardsStatus() {
        viewModelScope.launch {
            uiState.setLoadingState()
            val result = withContext(ioDispatcher) {
                val request = cardStatusRequest {
                    phone = this@SignUpFragmentVM.phoneNumber.requireValue()
                    if (isPasswordFlow) {
                        password = this@SignUpFragmentVM.password.requireValue()
                    } else {
                        code = smsCode.requireValue().trim()
                    }
                }
                authInteractor.getCardsStatus(request)
            }
            result
                .onIsSuccess { uiState.setEmptyState() }
                .onSuccess { response ->
                    if (response?.status == CardsStatusEnum.ONE_CARD) {
                        // signUp starts its own coroutine and sets the loading state itself, so
                        // this launch only hands control over to it.
                        viewModelScope.launch { signUp() }
                    } else {
                        uiState.setSuccessState(SignUpUiState.SignUpByLoyaltyCard)
                    }
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setIdleState() }
        }
    }

    fun signUp() {
        viewModelScope.launch {
            uiState.setLoadingState()
            val result = withContext(ioDispatcher) {
                val request = signUpRequest {
                    // Uses requireValue on the city, so a city must already be set, by the user or
                    // by the lookups started in onStart, before signUp runs.
                    cityId = this@SignUpFragmentVM.cityId.requireValue()
                    phone = this@SignUpFragmentVM.phoneNumber.requireValue()
                    if (isPasswordFlow) {
                        password = this@SignUpFragmentVM.password.requireValue()
                    } else {
                        code = smsCode.requireValue().trim()
                    }
                    // The invite code is added only when one was entered; otherwise the request
                    // keeps its default.
                    this@SignUpFragmentVM.inviteCode.value?.let { inviteCode = it }
                }
                authInteractor.signUp(request, appBuildConfig.buildConfigName)
            }
            result
                .onSuccess {
                    // For voice-call verification, the success event logged depends on
                    // isRequesting as it stands when the response arrives.
                    if (isVoiceCodeVerification) {
                        if (!isRequesting) {
                            analytics.logVoipVoiceSuccessful()
                        } else {
                            analytics.logVoipVoiceSuccessfulSecond()
                        }
                    }
                    analytics.logSignUp()
                    // Runs only after a successful sign-up, and its own result decides whether the
                    // screen reaches SignedUp.
                    viewModelScope.launch { updateProfile() }
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setIdleState() }
        }
    }

    suspend fun updateProfile() {
        val result = withContext(ioDispatcher) {
            // Email is sent only when configuration enables the email field, which defaults to
            // off; otherwise null is passed.
            val email = if (configurator.getBoolean("DLP_AUTH_SHOW_EMAIL_FIELD", false)) {
                this@SignUpFragmentVM.email.value?.trim()
            } else null
            val privacyPolicyVersion = businessDataStore.businessInfo().privacyPolicyVersion
            val requestName = profileRequest {
                name = nameValue()
                this.email = email
                // A null or empty version is left out of the request rather than sent.
                if (!privacyPolicyVersion.isNullOrEmpty()) {
                    this.privacyPolicyVersion = privacyPolicyVersion
                }
            }
            consumerInteractor.saveProfile(requestName)
        }
        result
            .onIsSuccess { uiState.setEmptyState() }
            .onSuccess { uiState.setSuccessState(SignUpUiState.SignedUp) }
            .onFailure { uiState.setFailureState(it) }
            .onIsSuccess { uiState.setIdleState() }
    }

    private fun nameValue() = name.value?.trim()

    /**
     * The SMS the user let the app read: its first run of digitNumber digits is the code.
     */
    fun onSmsMessageReceived(message: String) {
        // With digitNumber 4 and the message "Your code 123456", the first match is "1234", so a
        // longer run of digits yields only its leading digits.
        if (digitNumber <= 0) return
        // The code reaches smsCode through the uiEvents collector, not by a direct write.
        Regex("\\d{$digitNumber}").find(message)?.value?.let { uiEvents.value = SignUpUiEvent.SmsCode(it) }
    }

    private suspend fun deepLinkShopId() {
        // Runs only when the parsed deep link carries a shop id. Nothing is selected if the shop
        // has no city or its city is missing from the returned list.
        DeepLinksUtil.parseTableCode(deepLinkData.value)?.shopId?.let { shopId ->
            withContext(ioDispatcher) { shopsInteractor.getShopDetail(shopId, null) }
                .onSuccessSuspend { shop ->
                    val id = shop?.city?.id
                    withContext(ioDispatcher) { shopsInteractor.getCities() }
                        .onSuccessSuspend { response ->
                            response?.items
                                ?.firstOrNull { city -> id != null && city.id == id }
                                ?.let { city ->
                                    uiEvents.value = SignUpUiEvent.City(city.id)
                                    // cityName is written directly, while the id travels through
                                    // uiEvents to cityId.
                                    cityName.value = city.name
                                }
                        }
                }
        }
    }

    /**
     * Requests at most two cities and selects the city when it is the only one. This can race with
     * deepLinkShopId; whichever finishes last sets the city.
     */
    private suspend fun handleSingleCitySelection() {
        // With a page size of 2, a single returned item counts as the only city. Two items or none
        // make singleOrNull return null and leave the city unset.
        withContext(ioDispatcher) { shopsInteractor.getCities(pageSize = 2) }
            .onSuccess { response ->
                response?.items?.singleOrNull()?.let { city ->
                    uiEvents.value = SignUpUiEvent.City(city.id)
                    cityName.value = city.name
                }
            }
    }

    /**
     * Dagger supplies every constructor argument except the extras Bundle, which the caller passes
     * through this factory.
     */
    @AssistedFactory
    fun interface Factory : ExtraAssistedStatelessViewModelFactory<SignUpFragmentVM>
}
