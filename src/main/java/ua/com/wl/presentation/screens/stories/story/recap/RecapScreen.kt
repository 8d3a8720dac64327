/*
 * Draws one recap page for the current story segment, using the recap JSON held in the story. The
 * JSON is parsed once for each fullInfo value. Most segments go through RecapPage, which logs its
 * own analytics event and draws a title and a value with StoryPage. Segments 3, 5 and the last go
 * to their own composables.
 */
package ua.com.wl.presentation.screens.stories.story.recap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.utils.createGson
import ua.com.wl.presentation.screens.stories.story.StoryPage
import ua.com.wl.utils.CurrencyFormatter

/**
 * The recap's eight pages, one a segment. The recap story keeps the consumer's recap (the API's
 * answer) as JSON in its fullInfo; a missing field gives its page's "no data" text.
 */
@Composable
fun RecapScreen(
    analytics: Analytics,
    currencyFormatter: CurrencyFormatter,
    pages: Story?,
    consumerName: String,
    currentSegment: Int
) {
    // Keyed on fullInfo, so moving between segments reuses the parsed recap instead of parsing the
    // JSON again.
    val recap = remember(pages?.fullInfo) {
        // No story, or no fullInfo, gives a default RecapResponse instead of a failure.
        pages?.fullInfo?.let { createGson().fromJson(it, RecapResponse::class.java) } ?: RecapResponse()
    }
    val noData = stringResource(R.string.STORY_RECAP_NO_DATA)
    // Segments count from 1. Any value outside 1 to 7 shows the eighth page, so segment 8 falls
    // through to else.
    when (currentSegment) {
        1 -> RecapPage(analytics::logRecapFirst, stringResource(R.string.STORY_RECAP_FIRST_SCREEN_TITLE, consumerName),
            stringResource(R.string.STORY_RECAP_FIRST_SCREEN_DESCRIPTION))
        2 -> RecapPage(analytics::logRecapSecond, stringResource(R.string.RECAP_PURCHASES_TITLE),
            recap.purchases?.toString() ?: noData)
        3 -> RecapThirdScreen(analytics, currencyFormatter, recap.saved)
        4 -> RecapPage(analytics::logRecapFourth, stringResource(R.string.RECAP_ACCUMULATED_TITLE),
            recap.accumulated?.let { currencyFormatter.formatAmount(it.toDouble()) } ?: noData)
        5 -> RecapFifthScreen(recap.friendsInvited, null, analytics, currencyFormatter)
        6 -> RecapPage(analytics::logRecapSixth, stringResource(R.string.RECAP_FAVORITE_SHOPPING_DAY_TITLE),
            recap.favoriteWeekday?.let { weekdayShortLabel(it) } ?: noData)
        7 -> RecapPage(analytics::logRecapSeventh, stringResource(R.string.RECAP_FAVORITE_SHOPPING_TIME_TITLE),
            recap.favoriteTime ?: noData)
        else -> RecapEighthScreen(analytics, recap, currencyFormatter)
    }
}

/**
 * A plain recap page on the recap's background; [log] runs once each time it shows.
 */
@Composable
private fun RecapPage(log: () -> Unit, title: String, text: String) {
    // Keyed on Unit, the log runs when this page enters composition and not on its recompositions.
    // A segment change moves to another branch of the when, so the next page logs afresh.
    LaunchedEffect(Unit) { log() }
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_branded_light), RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
    ) {
        StoryPage(title, text)
    }
}
