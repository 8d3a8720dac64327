package ua.com.wl.dlp.data.api.responses.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.AccountingTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A change of the consumer's balance.
 */
data class TransactionResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("details")
    val details: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("accounting_type")
    val accountingType: AccountingTypeEnum? = null,
    @SerializedName("operation_type")
    val operationType: OperationTypeEnum? = null,
    @SerializedName("shop")
    val shop: SimpleShopDto? = null,
)
