/*
 * Draws a horizontally scrolling strip of story thumbnails. Stories keeps only the active stories
 * and hands each one to Story. Story picks an icon and a title from the story type, draws a
 * segmented progress ring around a round image, and passes the tapped story back through onClick.
 * The barcode format affects only the title of the NO_QR_CODES story.
 */
package ua.com.wl.presentation.screens.stories

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.compose.custom_view.SegmentedCircularProgressBar
import ua.com.wl.presentation.compose.text_style.body_x12_medium

@Composable
fun Stories(
    stories: List<Story>,
    barcodeFormat: Configurator.BarcodeFormat,
    onClick: (Story) -> Unit,
) {

    // rememberScrollState keeps the scroll offset across recompositions, and IntrinsicSize.Min
    // sizes the row height from its children's intrinsic heights.
    Row(
        modifier = Modifier
            .padding(top = 16.dp, start = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top
    ) {
        stories.forEach {
            // Inactive stories produce nothing, so if no story is active the row is empty but
            // keeps its padding.
            if (it.isActive()) {
                Story(
                    modifier = Modifier.padding(end = 16.dp),
                    barcodeType = barcodeFormat,
                    story = it,
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun Story(
    modifier: Modifier,
    barcodeType: Configurator.BarcodeFormat,
    story: Story,
    onClick: (Story) -> Unit,
) {
    // The barcode format first selects the NO_QR_CODES title: QR gives STORY_NO_QR_CODES, and any
    // other format gives STORY_NO_BARCODES. The map is rebuilt on each recomposition. A story type
    // missing from the map throws IllegalStateException during composition, so every StoryType
    // value that can reach this screen needs an entry here.
    val (imageResourceId, titleResourceId) = when (barcodeType) {
        Configurator.BarcodeFormat.QR -> R.string.STORY_NO_QR_CODES
        else -> R.string.STORY_NO_BARCODES
    }.let { noQrOrBarcodesStringId ->
        mapOf(
            StoryType.HAPPY_BIRTHDAY to Pair(R.drawable.ic_story_happy_birthday, R.string.STORY_HAPPY_BIRTHDAY_TITLE),
            StoryType.NEW_RANK to Pair(R.drawable.ic_story_new_rank, R.string.STORY_NEW_RANK_TITLE),
            StoryType.YOUR_FRIEND_IS_WITH_YOU to Pair(R.drawable.ic_story_your_friend_is_with_you, R.string.STORY_YOUR_FRIEND_IS_WITH_YOU_TITLE),
            StoryType.WELCOME_TO_APP to Pair(R.drawable.ic_story_welcome_to_app, R.string.STORY_WELCOME_TO_APP_TITLE),
            StoryType.NO_QR_CODES to Pair(R.drawable.ic_story_no_qr_codes, noQrOrBarcodesStringId),
            StoryType.RECAP to Pair(R.drawable.ic_story_recap, R.string.STORY_RECAP_TITLE),
            StoryType.SAVE_WITH_MONO to Pair(R.drawable.ic_save_with_mono, R.string.STORY_SAVE_WITH_MONO)
        )
    }[story.type] ?: throw IllegalStateException("Unknown story type: ${story.type}")

    Column(
        modifier = modifier
            .width(85.dp)
            // Click handling without a ripple indication
            .composed {
                // composed gives remember a per-element scope, so the same interaction source
                // survives recomposition, and indication null turns off the press feedback.
                then(
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true
                    ) {
                        // The whole Story object is passed back, not just its id.
                        onClick(story)
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(85.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A reviewed story shows a full ring: with countSegments 5, progression is 5. An
            // unreviewed story with currentSegment 2 shows 2 of 5.
            SegmentedCircularProgressBar(
                modifier = Modifier
                    .size(82.dp)
                    .align(Alignment.Center),
                progression = if (story.reviewed) story.countSegments else story.currentSegment,
                countSegments = story.countSegments,
            )
            // The 73dp image sits centred inside the 82dp ring within the 85dp box, so the ring
            // stays visible around it. A 20% branded tint is drawn behind it, clipped to a circle.
            // A null contentDescription leaves the image out of accessibility announcements.
            Image(
                modifier = Modifier
                    .size(73.dp)
                    .clip(CircleShape)
                    .background(
                        colorResource(id = R.color.color_branded)
                            .copy(alpha = 0.2f), CircleShape)
                    .align(Alignment.Center),
                painter = painterResource(id = imageResourceId),
                contentDescription = null
            )
        }
        // The title fills the fixed 85dp column width and is cut to two lines with an ellipsis, so
        // long translations cannot stretch the thumbnail.
        Text(
            modifier = Modifier
                .padding(top =7.dp)
                .fillMaxWidth(),
            text = stringResource(id = titleResourceId),
            style = body_x12_medium(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
