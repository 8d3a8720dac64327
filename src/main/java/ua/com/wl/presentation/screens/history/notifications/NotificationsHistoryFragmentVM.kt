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
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.emptyFlow
import ua.com.wl.utils.formatRelativeDateSimple
import ua.com.wl.utils.pagingConfig

class NotificationsHistoryFragmentVM(
    application: Application,
    historyInteractor: HistoryInteractor,
    private val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel(application) {

    val shopsLiveData = shopsInteractor.getShopChainFlow(shopsInteractor.getShopChainId(), configurator.getBusinessId())
        .flatMapLatest {
            // A null chain becomes emptyFlow, so shopsLiveData emits nothing until a chain
            // arrives. flatMapLatest drops the previous chain's shop flow when a new chain comes
            // in.
            if (it == null) emptyFlow() else shopsInteractor.getShopFlow(it.id)
        }.asLiveData(viewModelIoContext())

    val uiState = MutableStateFlow(UiState.NONE)

    /**
     * Paging starts at page 1. cachedIn keeps the transformed pages, separators included, in
     * viewModelScope, so a new collector reuses them instead of reloading.
     */
    val pagingData = historyInteractor.getNotificationsHistory(1, pagingConfig())
        .map { it.map(NotificationsHistoryListModel::ListItem) }
        .map {
            // Date header before the first item and wherever the day changes
            it.insertSeparators { before, after ->
                if (after == null) return@insertSeparators null

                // The first item has no previous item to compare with, so it always gets a header.
                if (before == null) {
                    return@insertSeparators NotificationsHistoryListModel.SeparatorItem(
                        after.notificationResponse?.date?.formatRelativeDateSimple(
                            6, configurator.isUseRuLocale, false,
                        )
                    )
                }
                // Both dates are cut to "yyyy-MM-dd", so the time of day is ignored. Two
                // notifications at 09:00 and 23:00 on one day compare as equal.
                val beforeDate = DateTimeFormatter.formatDate("yyyy-MM-dd", before.notificationResponse?.date, false)
                val afterDate = DateTimeFormatter.formatDate("yyyy-MM-dd", after.notificationResponse?.date, false)
                // A header is added only when compareDates reports after() for the previous and
                // next item's day. Same-day neighbours fall through to null and stay under the
                // current header.
                if (compareDates("yyyy-MM-dd", beforeDate, afterDate).after()) {
                    NotificationsHistoryListModel.SeparatorItem(
                        after.notificationResponse?.date?.formatRelativeDateSimple(
                            6, configurator.isUseRuLocale, false,
                        )
                    )
                } else {
                    null
                }
            }
        }
        .cachedIn(viewModelScope)
}
