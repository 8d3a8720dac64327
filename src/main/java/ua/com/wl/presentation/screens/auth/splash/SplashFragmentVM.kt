/*
 * Splash-screen view model that resolves a deep-linked table code to a shop and decides the
 * sign-in outcome, reporting progress through uiState. onShown parses deepLinkInput, fetches that
 * shop on the IO dispatcher and stores its id in deepLinkShopId. authentication later reads that
 * id to attach the shop to the profile before verifying the stored token. An expired or invalid
 * token triggers a refresh instead of failing outright.
 */
package ua.com.wl.presentation.screens.auth.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.ioDispatcher

class SplashFragmentVM(
    application: Application,
    private val preferences: AppPreferences,
    private val authDataStore: AuthDataStore,
    private val authInteractor: AuthInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    networkStatusTracker: NetworkStatusTracker
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Collection starts at once in viewModelScope; the initial null means availability is not yet
     * known.
     */
    val networkStatus = networkStatusTracker.isAvailable
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Read only in onShown, so it must be set before that call for a table link to be resolved.
     */
    val deepLinkInput = MutableLiveData<String>()

    /**
     * Read by authentication; it stays null unless the shop lookup succeeds with a non-null shop.
     */
    val deepLinkShopId = MutableLiveData<Long?>()

    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    override fun onShown() {
        viewModelScope.launch {
            // When the input is absent or does not parse, the chain yields null and no lookup is
            // made; the parsed shopId is bound as tableId.
            DeepLinksUtil.parseTableCode(deepLinkInput.value)?.shopId?.let { tableId ->
                withContext(ioDispatcher) {
                    shopsInteractor.getShopDetail(tableId, null)
                }
                    .onSuccessSuspend {
                        // Stores the shop's id; null when the shop is missing.
                        deepLinkShopId.value = it?.let { tableId }
                    }
            }
        }
    }

    /**
     * A missing or empty token ends in a failure state with a null error and makes no network
     * call.
     */
    suspend fun authentication() {
        if (authDataStore.getAuthToken().isNullOrEmpty()) {
            uiState.setFailureState(null)
        } else {
            // The stored default is true, so the onboarding flag is cleared the first time a token
            // is found.
            if (preferences.sharedPreferences.getBoolean(SHOW_ONBOARDING, true)) {
                preferences.saveBoolean(SHOW_ONBOARDING, false)
            }

            uiState.setLoadingState()

            withContext(ioDispatcher) {
                // The profile-save result is discarded; the block returns verifyToken's result,
                // which drives the chain below.
                deepLinkShopId.value?.let { tableId ->
                    consumerInteractor.saveProfile(profileRequest { shopId = tableId })
                }

                authInteractor.verifyToken()
            }
                .onIsSuccess { uiState.setIdleState() }
                .onSuccess { uiState.setSuccessState(null) }
                .onFailureSuspend {
                    // Only these two error messages lead to a refresh attempt with its own state
                    // handling; any other error is reported as is.
                    when (it.message) {
                        "ERROR_JWT_EXPIRED",
                        "ERROR_JWT_INVALID" -> {
                            uiState.setLoadingState()

                            withContext(ioDispatcher) {
                                authInteractor.refreshToken()
                                    .onIsSuccess { uiState.setIdleState() }
                                    .onSuccess { uiState.setSuccessState(null) }
                                    .onFailure { refreshTokenError -> uiState.setFailureState(refreshTokenError) }
                            }
                        }

                        else -> uiState.setFailureState(it)
                    }
                }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }

    /**
     * A failed request yields null rather than an error.
     */
    suspend fun fetchProfile() = consumerInteractor.getProfile().getOrNull()

    private companion object {
        // Key of the onboarding flag in the shared preferences.
        const val SHOW_ONBOARDING = "show_onboarding"
    }
}
