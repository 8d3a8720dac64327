/*
 * Keeps the phone screen's state as flows. The screen writes PhoneNumber events to uiEvents, and a
 * collector copies each number into phoneNumber. authenticate and loadChains report their outcome
 * on uiState through the set...State extensions. Each request runs on the IO dispatcher inside
 * viewModelScope, so it is cancelled along with the view model.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ShopChainsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.ioDispatcher

/**
 * The phone-number screen: asks the server whether the number is registered, which leads to sign
 * in or sign up; or lets the user in without registration once the chains load.
 */
class AuthenticationFragmentVM(
    application: Application,
    val configurator: Configurator,
    private val authInteractor: AuthInteractor,
    private val shopChainsInteractor: ShopChainsInteractor,
    networkStatusTracker: NetworkStatusTracker
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Shared eagerly, so it holds the latest network status from creation; it is false until the
     * tracker reports.
     */
    val networkStatus: StateFlow<Boolean> =
        networkStatusTracker.isAvailable.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)
    val phoneNumber = MutableLiveData<String>()

    init {
        viewModelScope.launch {
            // Each new PhoneNumber value replaces phoneNumber on the main thread, where
            // viewModelScope runs.
            uiEvents.collect { event ->
                if (event is AuthenticationUiEvent.PhoneNumber) phoneNumber.value = event.number
            }
        }
    }

    fun authenticate() {
        viewModelScope.launch {
            uiState.setLoadingState()
            // The number is the one copied from the last PhoneNumber event.
            val phone = phoneNumber.requireValue()
            withContext(ioDispatcher) { authInteractor.authorize(AuthRequest(phone)) }
                .onIsSuccess { uiState.setIdleState() }
                .onSuccess { response ->
                    val way = response?.identificationWay
                    // A missing identification way counts as SMS and a missing registration way as
                    // SIMPLE. Both are passed on as enum names, so the sign screens get plain
                    // strings.
                    val type = (way?.type ?: VerificationTypeEnum.SMS).name
                    val registrationWay = (response?.registrationWay ?: RegistrationWayEnum.SIMPLE).name
                    // Example: a null response has no isRegistered of true, so it gives
                    // SignUp(phone, "SIMPLE", "SMS", null, null). A registered number whose
                    // response carries a call id gives SignIn with that id.
                    uiState.setSuccessState(
                        if (response?.isRegistered == true) {
                            AuthenticationUiState.SignIn(phone, registrationWay, type, way?.digitNumber, way?.callId)
                        } else {
                            AuthenticationUiState.SignUp(phone, registrationWay, type, way?.digitNumber, way?.callId)
                        }
                    )
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }

    fun loadChains() {
        viewModelScope.launch {
            // On success the state is set to LoginWithoutRegistration, whatever the loaded chains
            // hold.
            withContext(ioDispatcher) { shopChainsInteractor.loadChains(1, 1) }
                .onIsSuccess { uiState.setIdleState() }
                .onSuccess { uiState.setSuccessState(AuthenticationUiState.LoginWithoutRegistration) }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }
}
