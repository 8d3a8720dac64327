package ua.com.wl.dlp.data.db.entities.embedded.consumer.rank

/**
 * What the consumer must reach for the next rank and how far they are, criterion by criterion
 * (required/current); stored in the rank row as JSON. The rank table has no column for the rank's
 * name or its reached/completed flags, so they are kept here with the criteria.
 */
data class RankSelectionCriteria(
    val currentPurchasesAmount: String? = null,
    val requiredPurchasesAmount: String? = null,
    val currentPurchasesCount: Long? = null,
    val requiredPurchasesCount: Long? = null,
    val currentVisitsCount: Long? = null,
    val requiredVisitsCount: Long? = null,
    val currentInvitedFriends: Long? = null,
    val requiredInvitedFriends: Long? = null,
    val currentReviewsCount: Long? = null,
    val requiredReviewsCount: Long? = null,
    val currentBonusesCount: Long? = null,
    val requiredBonusesCount: Long? = null,
    val isProfileFilled: Boolean? = null,
    val isProfileFillingRequired: Boolean? = null,
    val currentDaysCount: Int? = null,
    val requiredDaysCount: Int? = null,
    val currentOrdersCount: Long? = null,
    val requiredOrdersCount: Long? = null,
    val rankName: String? = null,
    val isReached: Boolean? = null,
    val isCompleted: Boolean? = null,
)
