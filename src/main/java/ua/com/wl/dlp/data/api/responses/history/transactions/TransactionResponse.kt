package ua.com.wl.dlp.data.api.responses.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.AccountingTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A change of the consumer's balance; [details] tell what it was for.
 */
data class TransactionResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("accounting_type")
    val accountingType: AccountingTypeEnum? = null,
    @SerializedName("details")
    val details: TransactionDetails,
) {
    /** When it happened: the same moment as [date]. */
    val createdAt: String? get() = date
}

/**
 * The operation and what it concerns: the shop, social project, rank, offer, article or order it
 * names, where it names one.
 */
data class TransactionDetails(
    @SerializedName("operation_type")
    val operationType: OperationTypeEnum? = null,
    @SerializedName("amount")
    val amount: String = "0",
    @SerializedName("sum")
    val sum: Double = 0.0,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("shop")
    val shop: SimpleShopDto? = null,
    @SerializedName("charity")
    val charity: TransactionSubject? = null,
    @SerializedName("rank")
    val rank: TransactionSubject? = null,
    @SerializedName("offer")
    val offer: TransactionSubject? = null,
    @SerializedName("article")
    val article: TransactionSubject? = null,
    @SerializedName("order")
    val order: TransactionSubject? = null,
)

/** A thing a transaction names: its id and its name, title or number. */
data class TransactionSubject(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("number")
    val number: String? = null,
)
