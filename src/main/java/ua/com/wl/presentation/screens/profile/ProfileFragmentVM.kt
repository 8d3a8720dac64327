package ua.com.wl.presentation.screens.profile

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class ProfileFragmentVM(application: Application, private val consumerInteractor: ConsumerInteractor) :
    StatelessFragmentViewModel<Application>(application) {

    val uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.NONE)

    val profileLiveData =
        consumerInteractor.observeSettings().asLiveData(viewModelIoContext())

    init {
        // The load runs once per view model and fills the settings source observed by
        // profileLiveData.
        viewModelScope.launch(ioDispatcher) {
            consumerInteractor.loadSettings()
        }
    }

    fun updateProfile(request: ProfileRequest) {
        viewModelScope.launch {
            // This is set before switching to IO, so loading covers the whole save.
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                consumerInteractor.saveProfile(request)
            }
                .onIsSuccess {
                    uiState.setIdleState()
                }
                .onSuccess {
                    // The profile answer names no rewarded operations, so a save reports plain
                    // success.
                    uiState.setSuccessState(null)
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }
}
