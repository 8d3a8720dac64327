package ua.com.wl.dlp.domain.interactors.events

/** A balance of the consumer changed. */
sealed class BalanceEvents : GeneralEvent() {
    data class MoneyBalanceEvent(val moneyBalance: String?) : BalanceEvents()
    data class BonusesBalanceEvent(val bonusesBalance: String?) : BalanceEvents()
}
