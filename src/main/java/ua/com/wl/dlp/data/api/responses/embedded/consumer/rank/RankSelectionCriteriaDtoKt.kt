package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * The rank's criteria as they are stored with it, with its name and flags. The answer has no
 * visits or orders criterion: those stay null, which leaves them out of the progress.
 */
fun RankResponse.toRankSelectionCriteria(): RankSelectionCriteria = selectionCriteria.let { c ->
    RankSelectionCriteria(
        currentPurchasesAmount = c?.paymentsInMoneyAmount?.current,
        requiredPurchasesAmount = c?.paymentsInMoneyAmount?.required,
        currentPurchasesCount = c?.paymentCount?.current?.toLong(),
        requiredPurchasesCount = c?.paymentCount?.required?.toLong(),
        currentInvitedFriends = c?.referralCount?.current?.toLong(),
        requiredInvitedFriends = c?.referralCount?.required?.toLong(),
        currentReviewsCount = c?.orderCommentCount?.current?.toLong(),
        requiredReviewsCount = c?.orderCommentCount?.required?.toLong(),
        currentBonusesCount = c?.accumulatedBonusesAmount?.current?.toLong(),
        requiredBonusesCount = c?.accumulatedBonusesAmount?.required?.toLong(),
        isProfileFilled = c?.profileDataFilled?.current,
        isProfileFillingRequired = c?.profileDataFilled?.required,
        currentDaysCount = c?.daysRegistered?.current?.toInt(),
        requiredDaysCount = c?.daysRegistered?.required?.toInt(),
        rankName = name,
        isReached = isAchieved,
        isCompleted = hasNextRank == false,
    )
}
