package ua.com.wl.dlp.data.db.entities.embedded.consumer.rank

/**
 * What a consumer must reach for the next rank; stored in the rank row as JSON.
 */
data class RankSelectionCriteria(
    val daysRegistered: Int? = null,
    val accumulatedBonusesAmount: String? = null,
    val paymentsInMoneyAmount: String? = null,
    val paymentsInBonusesAmount: String? = null,
    val paymentCount: Int? = null,
    val orderCommentCount: Int? = null,
    val referralCount: Int? = null,
    val accumulatedCashBackAmount: String? = null,
    val profileDataFilled: Boolean? = null
)
