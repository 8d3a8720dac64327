/*
 * Inserts a one-segment WELCOME_TO_APP story, shown over the range from getDateRange, unless a
 * story of that type is already stored.
 */
package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.screens.stories.getDateRange

suspend fun ConsumerInteractorImpl.upsertWelcomeToAppStory() {
    val (startDate, endDate) = getDateRange()

    // Returning early means repeated calls add no second welcome story and leave the stored
    // story's display dates unchanged.
    if (database.getStoriesDao().getStoryByType(StoryType.WELCOME_TO_APP.value) != null) return

    database.getStoriesDao().insertStory(
        Story(
            type = StoryType.WELCOME_TO_APP,
            countSegments = 1,
            startDateOfDisplay = startDate,
            endDateOfDisplay = endDate
        )
    )
}
