/*
 * Writes balance values from a server response into the stored consumer profile and reports which
 * balances changed through the supplied event handler, all inside one Room transaction.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents

internal class BalanceAssistant(private val database: UployalDatabase, private val eventHandler: suspend (BalanceEvents) -> Unit) {

    /**
     * Compares balances using the profile as it was read before the update. The money event fires
     * only on a difference, so an old 10 and a new 10 send nothing. The bonus event also fires
     * whenever the old bonuses are null, so an old null and a new null still send one.
     */
    private suspend fun notifyAboutBalanceChanges(profile: Profile, response: BalanceChangeResponse) {
        if (profile.moneyBalance != response.moneyBalance)
            eventHandler(BalanceEvents.MoneyBalanceEvent(response.moneyBalance))
        if (profile.bonusesBalance == null || profile.bonusesBalance != response.bonusesBalance)
            eventHandler(BalanceEvents.BonusesBalanceEvent(response.bonusesBalance))
    }

    suspend fun processBalanceChangeResponse(response: BalanceChangeResponse) {
        database.withTransaction {
            with(database.getConsumerDao()) {
                // With no stored profile, nothing is written and no event is sent.
                getProfile()?.run profile@ {
                    updateProfile(copy(moneyBalance = response.moneyBalance, bonusesBalance = response.bonusesBalance))
                    // this@profile is the row read before updateProfile, because copy builds a new
                    // object, so the comparison sees the old balances.
                    notifyAboutBalanceChanges(this@profile, response)
                }
            }
        }
    }
}
