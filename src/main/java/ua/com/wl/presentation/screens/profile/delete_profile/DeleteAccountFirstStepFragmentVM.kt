/*
 * Holds the uiState flow that the first-step fragment observes. sendValidationCode loads an auth
 * session on the IO dispatcher and writes the outcome into that flow.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiState

class DeleteAccountFirstStepFragmentVM(
    application: Application,
    private val authInteractor: AuthInteractor
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Starts at NONE, which the fragment's observer ignores.
     */
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    fun sendValidationCode() {
        viewModelScope.launch {
            // The session is loaded on Dispatchers.IO, and the result chain then runs back in
            // viewModelScope's context. On success the response is stored as Success data, and on
            // failure the throwable is stored. The chain ends by setting the empty state through
            // onIsSuccess. The launch is cancelled when the view model is cleared.
            withContext(Dispatchers.IO) { authInteractor.loadSession() }
                .onSuccess { uiState.setSuccessState(it) }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }
}
