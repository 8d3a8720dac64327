/*
 * Gson reads a transaction's accounting type string, income or outcome, into a constant.
 */
package ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types

import com.google.gson.annotations.SerializedName

enum class AccountingTypeEnum {
    @SerializedName("income")
    INCOME,
    @SerializedName("outcome")
    OUTCOME
}
