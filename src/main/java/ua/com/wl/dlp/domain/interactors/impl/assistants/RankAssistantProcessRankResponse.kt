/*
 * Syncs the consumer's rank from a server response into the database, keeps a NEW_RANK story in
 * step with the rank level, and notifies the event listener. A null response deletes the stored
 * rank and emits NoRankEvent. Otherwise a Rank is built from the response and the given next-rank
 * criteria and then inserted.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.domain.interactors.events.ConsumerEvents
import ua.com.wl.presentation.screens.stories.getDateRange

internal suspend fun RankAssistant.processRankResponse(rankResponse: RankResponse?, nextRankCriteria: RankSelectionCriteria) {
    // Read before the new rank is written, so the event below compares with the rank held until now.
    val previousRank = database.getConsumerDao().getRank()

    val rank = rankResponse?.let {
        val rankPermissionsDto = it.permissions

        val rankPermissions = RankPermissions(
            rankPermissionsDto.ordersLimit,
            rankPermissionsDto.canAccessToNegativeBalance,
            rankPermissionsDto.isNew,
            rankPermissionsDto.canReceiveReferralBonus,
            rankPermissionsDto.canReceiveRankBonus,
            rankPermissionsDto.canReceiveReferralDeposit,
            rankPermissionsDto.rankDepositThreshold,
            isPreOrderAllowed = rankPermissionsDto.isPreOrderAllowed
        )

        Rank(
            0,
            it.id,
            it.level,
            it.info,
            it.debtInPercentages,
            it.commissionInPercentages,
            it.bonusInDiamonds,
            it.accumulatesRankBonus,
            it.accumulatesForNextRank,
            it.hasNextRank,
            it.canAccessToEvent,
            rankPermissions,
            nextRankCriteria
        )
    }

    if (rank == null) {
        database.getConsumerDao().deleteRank()
    } else {
        database.getConsumerDao().insertRank(rank)
        // story

        val (startDate: String, endDate: String) = getDateRange(daysForward = 3)

        val story = database.getStoriesDao().getStoryByType(StoryType.NEW_RANK.value)

        // When the rank has no level, the story is left untouched.
        rank.level?.let { level ->
            if (story != null) {
                val info = story.info
                // The story is refreshed only when the level rises above the one it last recorded.
                // For example, stored info "2" with level 3 gives a copy with info "3" and the new
                // dates, while level 2 leaves it unchanged. toInt() throws if info is not numeric.
                if (info != null && level > info.toInt()) {
                    database.getStoriesDao().insertStory(
                        story.copy(
                            info = level.toString(),
                            startDateOfDisplay = startDate,
                            endDateOfDisplay = endDate
                        )
                    )
                }
            } else {
                // With no story yet, one is created that records the current level, with fixed
                // display dates instead of the computed range.
                database.getStoriesDao().insertStory(
                    Story(
                        type = StoryType.NEW_RANK,
                        countSegments = 1,
                        info = level.toString(),
                        fullInfo = null,
                        startDateOfDisplay = "2000-01-01",
                        endDateOfDisplay = "2000-01-02"
                    )
                )
            }
        }
    }

    // event

    val previousRankId = previousRank?.rankId
    val rankId = rank?.rankId

    if (rank == null) {
        eventListener.invoke(ConsumerEvents.RanksEvent.NoRankEvent)
    } else {
        // Ids are compared, so a re-sent rank with the same id emits nothing, while going from no
        // rank to any rank emits RankEvent.
        if (rankId != previousRankId) {
            eventListener.invoke(ConsumerEvents.RanksEvent.RankEvent(rankId))
        }
    }
}
