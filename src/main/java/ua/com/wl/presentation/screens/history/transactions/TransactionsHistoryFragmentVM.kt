/*
 * Serves the transactions history screen with paged data. Transactions load in pages from the
 * history interactor, each one is wrapped as a ListItem, and date SeparatorItems are inserted
 * between them before the result is cached in viewModelScope. It also exposes consumer settings as
 * LiveData and a mutable paging UI state.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.DatesComparison
import ua.com.wl.utils.compareDates
import ua.com.wl.presentation.screens.feedback.correspondence.formatRelativeDateSimple
import ua.com.wl.utils.createPagingConfig

class TransactionsHistoryFragmentVM(
    application: Application,
    val configurator: Configurator,
    historyInteractor: HistoryInteractor,
    val consumerInteractor: ConsumerInteractor,
    val appPreferences: AppPreferences,
    val currencyFormatter: CurrencyFormatter,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * The settings flow is collected on the IO context from viewModelIoContext and republished as
     * LiveData.
     */
    val consumerLiveData =
        consumerInteractor.observeSettings().asLiveData(viewModelIoContext())

    /**
     * Starts at NONE; nothing in this class writes it, so any update comes from whoever holds the
     * reference.
     */
    val uiState = MutableStateFlow(PagingUiState.NONE)

    /**
     * The maps run on each emitted PagingData, and cachedIn stays last so that collectors share
     * pages with the separators already built instead of recomputing them.
     */
    val pagingData = historyInteractor
        .getTransactionsPaged(1, createPagingConfig(20, 20, 5))
        // wrap every transaction into a list item
        .map { page -> page.map { TransactionsHistoryListModel.ListItem(it) } }
        .map {
            // Called for every adjacent pair, plus (null, first) and (last, null); returning null
            // inserts nothing.
            it.insertSeparators { before: TransactionsHistoryListModel.ListItem?, after: TransactionsHistoryListModel.ListItem? ->
                return@insertSeparators if (after == null) {
                    // we're at the end of the list
                    null
                } else if (before == null) {
                    // The first item always gets a header, and a null createdAt still yields a
                    // SeparatorItem, just with null text.
                    TransactionsHistoryListModel.SeparatorItem(after.transaction?.createdAt?.let { formatRelativeDateSimple(
                        it, 6, configurator.isUseRuLocale(), false
                    ) })
                } else {
                    // check between 2 items: a new day gets its own header
                    if (compareDates(
                            "yyyy-MM-dd",
                            DateTimeFormatter.formatWithPattern("yyyy-MM-dd", before.transaction?.createdAt, false),
                            DateTimeFormatter.formatWithPattern("yyyy-MM-dd", after.transaction?.createdAt, false)
                        ) == DatesComparison.AFTER) {
                        // Both timestamps are cut to yyyy-MM-dd, so two transactions at 09:00 and
                        // 23:00 on the same day compare equal and get no header; only an AFTER
                        // result adds one.
                        TransactionsHistoryListModel.SeparatorItem(after.transaction?.createdAt?.let { formatRelativeDateSimple(
                            it, 6, configurator.isUseRuLocale(), false
                        ) })
                    }
                    else {
                        null
                    }
                }
            }
        }
        .cachedIn(viewModelScope)
}
