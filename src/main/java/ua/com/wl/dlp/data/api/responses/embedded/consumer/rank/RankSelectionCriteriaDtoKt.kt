package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

fun RankSelectionCriteriaDto.toRankSelectionCriteria(): RankSelectionCriteria = RankSelectionCriteria(
    daysRegistered = daysRegistered,
    accumulatedBonusesAmount = accumulatedBonusesAmount,
    paymentsInMoneyAmount = paymentsInMoneyAmount,
    paymentsInBonusesAmount = paymentsInBonusesAmount,
    paymentCount = paymentCount,
    orderCommentCount = orderCommentCount,
    referralCount = referralCount,
    accumulatedCashBackAmount = accumulatedCashBackAmount,
    profileDataFilled = profileDataFilled,
)
