package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

class SocialProjectDetailFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor,
    private val socialProjectInteractor: SocialProjectInteractor,
    val currencyFormatter: CurrencyFormatter,
) : StatelessFragmentViewModel<Application>(application) {

    private val charityId = bundle.getLong("charity_id")

    /** The stored profile; its bonuses balance is what the donate sheet may give. */
    val profile = consumerInteractor.observeProfile().asLiveData(viewModelIoContext())

    /**
     * LOAD (the first show, pull-to-refresh and retry) loads the project. The event is set back to
     * NONE once taken, so the next LOAD is a new value of the state flow.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    private val state = MutableLiveData<UiState<*>>(UiState.Loading<SocialProjectResponse>(false))
    val uiState: LiveData<UiState<*>> = state

    private val project = MutableLiveData<SocialProjectResponse?>()
    val socialProject: LiveData<SocialProjectResponse?> = project

    /** The amount of bonuses chosen in the donate sheet. */
    val donateInfo = MutableStateFlow(0L)

    /** The donation's state: NONE, Loading, Success with the donated sum, or Failure. */
    val donateUiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    init {
        viewModelScope.launch {
            uiEvent.collect {
                if (it == UiEvent.LOAD) {
                    uiEvent.value = UiEvent.NONE
                    load()
                }
            }
        }
    }

    private suspend fun load() {
        state.value = UiState.Loading<SocialProjectResponse>(false)
        withContext(ioDispatcher) { socialProjectInteractor.loadSocialProject(charityId) }
            .onSuccess {
                project.value = it?.payload
                state.value = UiState.Success(it?.payload)
            }
            .onFailure { state.value = UiState.Failure<SocialProjectResponse>(it) }
    }

    /**
     * A donation that the backend takes refreshes the balance and reloads the project, so the
     * screen shows the new collected sum.
     */
    fun donate(sum: Long) {
        viewModelScope.launch {
            donateUiState.value = UiState.Loading<Long>(false)
            withContext(ioDispatcher) { socialProjectInteractor.donate(charityId, DonateRequest(sum.toString())) }
                .onSuccessSuspend {
                    donateUiState.value = UiState.Success(sum)
                    withContext(ioDispatcher) { consumerInteractor.refreshProfile() }
                    load()
                }
                .onFailure { donateUiState.value = UiState.Failure<Long>(it) }
        }
    }

    fun signOut(clearDatabase: Boolean) {
        viewModelScope.launch {
            withContext(ioDispatcher) { authInteractor.signOut(clearDatabase) }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SocialProjectDetailFragmentVM>
}
