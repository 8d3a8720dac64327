/*
 * Shows a consumer's profile on a screen and saves changes to it. The profile LiveData joins the
 * stored settings with the native city's name, and settings are loaded once when the model is
 * created. Typed city text goes through cityFlow, which waits, looks the name up and saves the
 * city it matches through updateProfile. updateProfile reports its progress in uiState and turns a
 * rewarded save into a ProfileOperation message.
 */
package ua.com.wl.presentation.screens.profile

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class ProfileFragmentVM(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val shopsInteractor: ShopsInteractor
) :
    StatelessFragmentViewModel<Application>(application) {

    /**
     * Starts at NONE; each updateProfile call moves it to loading, then to whatever states its
     * result handlers set.
     */
    val uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.NONE)

    // The stored profile holds only its city's id; the city's name is the consumer's city's.
    val profileLiveData =
        consumerInteractor.observeSettings()
            .combine(shopsInteractor.observeNativeCity()) { profile, city -> profile?.copy(city = city?.name) }
            .asLiveData(viewModelIoContext())

    /** The typed city beside the stored one's name, as the screen emits them. */
    val cityFlow = MutableSharedFlow<Pair<String, String?>>()

    init {
        // The loaded value is not used here; the screen sees the profile only through
        // profileLiveData.
        viewModelScope.launch(ioDispatcher) {
            consumerInteractor.loadSettings()
        }
        // A typed name of one of the business's cities saves that city (the profile takes its id);
        // any other text sends nothing. Each new text cancels the wait of the one before.
        viewModelScope.launch {
            cityFlow.collectLatest { (typed, stored) ->
                val name = typed.trim()
                // For example, typed "  Kyiv " with stored "kyiv" trims to "Kyiv" and matches
                // ignoring case, so it is dropped and re-sending the current city saves nothing.
                if (name.isEmpty() || name.equals(stored, ignoreCase = true)) return@collectLatest
                // collectLatest cancels this block on each new pair, so only text left unchanged
                // for 400 ms reaches the lookup.
                delay(400L)
                // getOrNull turns a failed lookup into null, so nothing is saved. Only an exact
                // match among the returned items is taken, ignoring case, never a partial one.
                withContext(ioDispatcher) { shopsInteractor.getCities(name) }.getOrNull()
                    ?.items?.firstOrNull { it.name.equals(name, ignoreCase = true) }
                    ?.let { updateProfile(ProfileRequest(cityId = it.id)) }
            }
        }
    }

    fun updateProfile(request: ProfileRequest) {
        viewModelScope.launch {
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                consumerInteractor.saveProfile(request)
            }
                .onIsSuccess {
                    uiState.setIdleState()
                }
                .onSuccess { result ->
                    // Only the first rewarded profile operation is reported
                    result
                        ?.operations
                        ?.forEach {
                            // Any type outside these five skips to the next operation. A matched
                            // type gives its label plus a space, then BONUSES formatted with the
                            // bonus count, so bonuses 15 passes "15".
                            val operationResultText = when (it.operationType) {
                                OperationTypeEnum.PROVIDE_PERSONAL_FIRST_NAME -> getString(R.string.PROVIDE_PERSONAL_FIRST_NAME) + " "
                                OperationTypeEnum.PROVIDE_PERSONAL_FAMILY_NAME -> getString(R.string.PROVIDE_PERSONAL_LAST_NAME) + " "
                                OperationTypeEnum.PROVIDE_PERSONAL_EMAIL -> getString(R.string.PROVIDE_PERSONAL_EMAIL) + " "
                                OperationTypeEnum.PROVIDE_PERSONAL_GENDER -> getString(R.string.PROVIDE_PERSONAL_GENDER) + " "
                                OperationTypeEnum.PROVIDE_PERSONAL_BIRTH_DATE -> getString(R.string.PROVIDE_PERSONAL_BIRTH_DATE) + " "
                                else -> return@forEach
                            } + context.getString(R.string.BONUSES, it.bonuses.toString())
                            uiState.setSuccessState(ProfileUiState.ProfileOperation(operationResultText))
                            // Leaves the handler after the first match. An empty list, or one with
                            // none of the five types, still returns Unit, so the elvis branch is
                            // skipped and no success state is set.
                            return@onSuccess
                        }
                        ?: uiState.setSuccessState(null)
                }
                .onFailure { uiState.setFailureState(it) }
                .onIsSuccess { uiState.setEmptyState() }
        }
    }
}
