package ua.com.wl.dlp.data.api.responses.embedded.history.transactions

import com.google.gson.annotations.SerializedName

/**
 * The consumer's balances after a change.
 */
data class BalanceChangeResponse(
    @SerializedName("money_balance")
    val moneyBalance: String? = null,
    @SerializedName("bonuses_balance")
    val bonusesBalance: String? = null,
)
