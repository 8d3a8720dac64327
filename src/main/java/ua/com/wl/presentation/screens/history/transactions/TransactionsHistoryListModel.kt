package ua.com.wl.presentation.screens.history.transactions

import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse

/** A row of the transactions history: a transaction, or the date header above a day's first one. */
sealed class TransactionsHistoryListModel {

    data class ListItem(val transaction: TransactionResponse?) : TransactionsHistoryListModel()

    data class SeparatorItem(val label: String?) : TransactionsHistoryListModel()
}
