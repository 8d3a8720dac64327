/*
 * Composables for the story segments that are plain text. Each picks a title and a description
 * string resource and fills the description's placeholder from the business info, the rank or the
 * story. It then passes both strings to StoryPage, which draws them centred. Missing data never
 * stops a page from showing: a null source gives an empty name or reward, or rank level 0.
 */
package ua.com.wl.presentation.screens.stories.story

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * The business name fills the birthday greeting's placeholder. With no business info the name is
 * empty.
 */
@Composable
internal fun HappyBirthdayScreen(data: BusinessInfoPrefs?) =
    StoryPage(stringResource(R.string.STORY_HAPPY_BIRTHDAY_TITLE), stringResource(R.string.STORY_HAPPY_BIRTHDAY_DESCRIPTION, data?.businessName ?: ""))

/**
 * The stored story's info holds the new rank's level.
 */
@Composable
internal fun NewRankScreen(rank: Rank?) =
    StoryPage(stringResource(R.string.STORY_NEW_RANK_TITLE), stringResource(R.string.STORY_NEW_RANK_DESCRIPTION, rank?.level ?: 0))

/**
 * The story's info holds the friend's name; the referral reward shows on the second segment.
 */
@Composable
internal fun YourFriendIsWithYouScreen(data: BusinessInfoPrefs?, story: Story?, currentSegment: Int) =
    if (currentSegment == 1) StoryPage(stringResource(R.string.STORY_YOUR_FRIEND_IS_WITH_YOU_TITLE), story?.info ?: "")
    else StoryPage(stringResource(R.string.STORY_YOUR_FRIEND_IS_WITH_YOU_TITLE), stringResource(R.string.STORY_YOUR_FRIEND_REWARD, data?.referralReward ?: ""))

/**
 * Works the same way as the birthday page, but with the welcome strings.
 */
@Composable
internal fun WelcomeToAppScreen(data: BusinessInfoPrefs?) =
    StoryPage(stringResource(R.string.STORY_WELCOME_TO_APP_TITLE), stringResource(R.string.STORY_WELCOME_TO_APP_DESCRIPTION, data?.businessName ?: ""))

/**
 * A story page: its title and text, centred.
 */
@Composable
internal fun StoryPage(title: String, text: String) {
    // Fills the page and centres both texts on both axes, so short texts sit in the middle of the
    // story.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is bold at the 24dp text size and padded by 16dp on all sides.
        Text(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            text = title,
            textAlign = TextAlign.Center,
            style = textStyle(FontWeight.Bold, R.dimen.text_size_24_dp)
        )
        // Only side padding here: the 16dp gap above this text comes from the title's bottom
        // padding.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            text = text,
            textAlign = TextAlign.Center,
            style = descriptionTextStyle()
        )
    }
}
