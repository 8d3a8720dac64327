package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.utils.createGson
import ua.com.wl.presentation.screens.stories.getDateRange

/**
 * The recap story (eight segments, one a recap page) shows from today to tomorrow and keeps the
 * recap as JSON in fullInfo; an existing one keeps its progress.
 */
suspend fun ConsumerInteractorImpl.upsertRecapStory(recap: RecapResponse) {
    val (startDate, endDate) = getDateRange()

    val story = database.getStoriesDao().getStoryByType(StoryType.RECAP.value)
        ?: Story(type = StoryType.RECAP, countSegments = 8, startDateOfDisplay = startDate, endDateOfDisplay = endDate)

    database.getStoriesDao().insertStory(
        story.copy(fullInfo = createGson().toJson(recap), startDateOfDisplay = startDate, endDateOfDisplay = endDate)
    )
}
