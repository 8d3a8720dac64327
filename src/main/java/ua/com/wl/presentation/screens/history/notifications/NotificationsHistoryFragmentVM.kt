/*
 * Exposes three things to the notifications history screen: the shop of the configured chain as
 * LiveData, a UI state holder, and paged notification history with a date header inserted between
 * items. The history pipeline wraps each record as a list item, then adds separators, then caches
 * the result in the ViewModel's scope.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.DatesComparison
import ua.com.wl.utils.compareDates
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.utils.formatRelativeDate
import ua.com.wl.utils.createPagingConfig

class NotificationsHistoryFragmentVM(
    application: Application,
    historyInteractor: HistoryInteractor,
    private val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * flatMapLatest cancels the previous chain-shop observation when the chain emits again; a null
     * chain maps to an empty flow, so that emission adds no value.
     */
    val shopsLiveData = shopsInteractor.observeShopChain(shopsInteractor.isChainSelectionEnabled(), configurator.chainId())
        .flatMapLatest {
            if (it == null) emptyFlow() else shopsInteractor.observeChainShop(it.id)
        }.asLiveData(viewModelIoContext())

    /**
     * Starts as UiState.NONE; nothing in this class changes it.
     */
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a new collector reuses them instead of
     * reloading from the first page.
     */
    val pagingData = historyInteractor.getHistoryPaged(1, createPagingConfig(20, 20, 5))
        .map { it.map(NotificationsHistoryListModel::ListItem) }
        .map {
            // Date header before the first item and wherever the day changes
            it.insertSeparators { before, after ->
                if (after == null) return@insertSeparators null

                // The first item in the list always gets a header.
                if (before == null) {
                    return@insertSeparators NotificationsHistoryListModel.SeparatorItem(
                        after.notificationResponse?.date?.formatRelativeDate()
                    )
                }
                // Both dates are reduced to a day-only pattern so that two times on the same day
                // compare as equal.
                val beforeDate = DateTimeFormatter.formatWithPattern("yyyy-MM-dd", before.notificationResponse?.date, false)
                val afterDate = DateTimeFormatter.formatWithPattern("yyyy-MM-dd", after.notificationResponse?.date, false)
                // A header is added only when compareDates reports AFTER; equal days or any other
                // result give no separator.
                if (compareDates("yyyy-MM-dd", beforeDate, afterDate) == DatesComparison.AFTER) {
                    NotificationsHistoryListModel.SeparatorItem(
                        after.notificationResponse?.date?.formatRelativeDate()
                    )
                } else {
                    null
                }
            }
        }
        .cachedIn(viewModelScope)
}
