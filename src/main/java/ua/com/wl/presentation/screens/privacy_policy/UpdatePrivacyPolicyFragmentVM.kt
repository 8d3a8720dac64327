/*
 * Saves the business's privacy policy version into the consumer profile and reports progress
 * through a state flow. updateProfile reads the stored business info, builds a profile request and
 * passes it to the consumer interactor, doing that work off the main thread.
 */
package ua.com.wl.presentation.screens.privacy_policy

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class UpdatePrivacyPolicyFragmentVM(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Starts at UiState.NONE; within this class only updateProfile changes it, and the screen
     * observes it to follow the request.
     */
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    // Sends the privacy policy version stored for the business with the consumer profile.
    fun updateProfile() {
        // Tied to viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            uiState.setLoadingState()
            // The data store read and the profile save run on ioDispatcher, while the state
            // updates around them stay on the scope's dispatcher.
            val result = withContext(ioDispatcher) {
                val privacyPolicyVersion = businessDataStore.businessInfo().privacyPolicyVersion
                val request = profileRequest {
                    this.privacyPolicyVersion = privacyPolicyVersion
                }
                consumerInteractor.saveProfile(request)
            }
            // The handlers run in the order written, so a state set by one is replaced by any
            // later handler that also runs.
            result
                .onIsSuccess { uiState.setIdleState() }
                .onSuccess { uiState.setSuccessState(null) }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }
}
