/*
 * Fetches the consumer's ranks in the device language as soon as the view model is created, and
 * again on each refresh. Results are published through a read-only LiveData. A failed fetch leaves
 * the last list in place.
 */
package ua.com.wl.presentation.screens.ranks

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

/** The program's ranks as the stub flags them for the consumer (current, achieved, next). */
class RanksFragmentVM(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Only this class writes the list; observers get the read-only ranks view.
     */
    private val ranksLive = MutableLiveData<List<RankResponse>>()
    val ranks: LiveData<List<RankResponse>> = ranksLive

    val availableRankWarning: LiveData<Boolean> = MutableLiveData(false)
    val rankConfirmWarning: LiveData<Boolean> = MutableLiveData(false)

    init {
        // Loading starts at construction, before any screen observes ranks.
        viewModelScope.launch { load() }
    }

    /** Reloads the ranks; [refreshing] holds while it runs. */
    fun refresh(refreshing: MutableState<Boolean>) {
        // The flag is raised before launching, so the indicator shows at once.
        refreshing.value = true
        viewModelScope.launch {
            load()
            // It is cleared after load returns, whether the fetch succeeded or not.
            refreshing.value = false
        }
    }

    private suspend fun load() {
        // The language code comes from the default locale at call time, for example "en". Only
        // success replaces the list.
        consumerInteractor.getRanks(Locale.getDefault().language).onSuccess { ranksLive.value = it }
    }
}
