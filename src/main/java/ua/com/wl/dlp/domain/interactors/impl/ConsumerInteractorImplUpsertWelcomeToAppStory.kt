package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.screens.stories.getDateRange

suspend fun ConsumerInteractorImpl.upsertWelcomeToAppStory() {
    val (startDate, endDate) = getDateRange()

    // An existing welcome story is left as is, so later calls never refresh its start or end
    // dates.
    if (database.storiesDao().getByType(StoryType.WELCOME_TO_APP.value) != null) return

    database.storiesDao().upsert(
        Story(
            type = StoryType.WELCOME_TO_APP,
            max = 1,
            startAt = startDate,
            endAt = endDate
        )
    )
}
