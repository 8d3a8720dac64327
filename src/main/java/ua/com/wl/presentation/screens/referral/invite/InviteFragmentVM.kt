/*
 * Backs the referral invite screen. It exposes the settings and business info as LiveData
 * collected on the view model's IO context, a cached paged balance history, and the text of the
 * invite code. Activating a code sets uiState to loading and sends the trimmed code on the IO
 * dispatcher. On success it reloads the settings, and that reload sets uiState to success or
 * failure.
 */
package ua.com.wl.presentation.screens.referral.invite

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.ioDispatcher

class InviteFragmentVM(
    application: Application,
    private val authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor,
    val businessDataStore: BusinessDataStore,
    configurator: Configurator,
    val analytics: Analytics
) : StatelessFragmentViewModel<Application>(application) {
    val profileLiveData = consumerInteractor.observeSettings().asLiveData(viewModelIoContext())
    val businessLiveData = businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())
    val pagingState = MutableStateFlow(PagingUiState.NONE)
    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a new collector, such as a recreated
     * view, reuses them instead of starting paging again.
     */
    val pagingData = consumerInteractor.getBalanceHistoryPaged(-1, 1, createPagingConfig(20, 20, 5))
        .cachedIn(viewModelScope)
    /**
     * activateInviteCode reads this with requireValue and strips surrounding whitespace before
     * sending.
     */
    val inviteCodeInput = MutableLiveData<String>()
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    /**
     * getOrNull turns a failed profile request into null, so callers must handle null rather than
     * catch an error.
     */
    suspend fun fetchProfile() = consumerInteractor.getProfile().getOrNull()

    /**
     * Success here is the only place that ends the loading state started by activateInviteCode,
     * because a successful invite sets no state itself.
     */
    private suspend fun loadProfile() {
        withContext(ioDispatcher) {
            consumerInteractor.loadSettings()
        }.onSuccess {
            uiState.setSuccessState(null)
        }.onFailure { error ->
            uiState.setFailureState(error)
        }
    }

    fun activateInviteCode() {
        viewModelScope.launch {
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                // A failed invite goes straight to the failure state, and the settings are not
                // reloaded.
                consumerInteractor.sendInvite(
                    inviteRequest = InviteRequest(code = inviteCodeInput.requireValue().trim())
                )
            }.onSuccess {
                // Refresh the profile once the invite code is accepted
                viewModelScope.launch { loadProfile() }
            }.onFailure { error ->
                uiState.setFailureState(error)
            }
        }
    }

    /**
     * Signs out on the IO dispatcher, keeping the stored data (the database is not emptied).
     */
    fun signOut() {
        viewModelScope.launch {
            // uiState is not touched, so the screen gets no loading, success or error signal from
            // sign-out.
            withContext(ioDispatcher) { authInteractor.signOut(false) }
        }
    }
}
