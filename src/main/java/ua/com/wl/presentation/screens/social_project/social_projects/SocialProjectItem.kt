/*
 * Draws one tappable card for a social project in a list: its image, its title with an optional
 * circular progress ring, a days-left or ended line, the bonuses collected with an optional
 * target, and a grey finished banner. Whether the status equals ACTIVE decides the ring and bonus
 * colours, which date text is shown and whether the banner appears. Progress is normalised in a
 * run block before it reaches CircularProgressBar. The days left come from getDatesDiff, which
 * compares the current time with the end date after both are formatted with the same pattern.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import io.uployal.brokenbro.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ua.com.wl.dlp.data.api.responses.embedded.charity.CharityStatusEnum
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.presentation.compose.custom_view.CircularProgressBar
import ua.com.wl.presentation.compose.text_style.bodyStyle
import ua.com.wl.presentation.compose.text_style.captionStyle
import ua.com.wl.presentation.compose.text_style.labelStyle
import ua.com.wl.presentation.compose.text_style.titleStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.formatFrenchNumber
import ua.com.wl.utils.getDatesDiff

/**
 * Stateless apart from the remembered interaction source; every value below is recomputed from
 * socialProject on each recomposition, including the current time.
 */
@Composable
internal fun SocialProjectItem(
    modifier: Modifier,
    socialProject: BaseSocialProjectResponse,
    navigateToDetail: () -> Unit,
) {
    val context = LocalContext.current
    // A null targetSum removes both the progress ring and the target text, but the 55dp box that
    // holds the ring stays in the layout.
    val targetSum = socialProject.targetSum

    // Any status other than ACTIVE, including null, is handled as an ended project.
    val isActiveSocialProject =
        socialProject.status == CharityStatusEnum.ACTIVE

    // One colour drives the ring, its 10% alpha track and the filled circle behind it, so an ended
    // project has its whole ring in the grey stroke colour.
    val colorProgressBar = colorResource(
        id = if (isActiveSocialProject) {
            R.color.color_branded
        } else {
            R.color.color_stroke_input_grey
        }
    )

    // Zero, full and whole values are shown as they are; anything else is rounded to one decimal
    val (progress, isRoundUp) = run {
        // Values at or above this threshold are passed through unchanged and are not clamped, so
        // 105 stays 105.
        val roundedUpThreshold = 100f

        // Example: 42.37 becomes the string "42.4" and then 42.4f, while 0, 100 and 37 pass
        // through as they are. Locale.US fixes the decimal separator as a dot, so toFloat can
        // parse the formatted string whatever the device locale is.
        val progress = when {
            socialProject.progress >= roundedUpThreshold -> socialProject.progress
            socialProject.progress == 0f -> socialProject.progress
            socialProject.progress % 1 == 0f -> socialProject.progress
            else -> String.format(Locale.US, "%.1f", socialProject.progress).toFloat()
        }

        // True exactly where progress is passed through untouched, and false for every value that
        // was rounded to one decimal, so 42.37 gives false and 37 gives true.
        val isRoundUp = when {
            socialProject.progress >= roundedUpThreshold -> true
            socialProject.progress == 0f -> true
            socialProject.progress % 1 == 0f -> true
            else -> false
        }
        progress to isRoundUp
    }

    val datesRange = socialProject.datesRange
    // A null datesRange or dateTo hides the whole time row below, although the date difference is
    // still computed.
    val dateUpper = datesRange?.dateTo

    val currentDate = Date()
    // The pattern matches the one passed to formatWithPattern, so getDatesDiff receives two
    // strings in the same form. The device's default locale and time zone apply here.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val currentFormattedDate = sdf.format(currentDate)
    val finishedDate = DateTimeFormatter
        .formatWithPattern(
            pattern = "yyyy-MM-dd HH:mm",
            dateString = dateUpper
        )

    // Only diff.days is read, and only in the active case.
    val diff = getDatesDiff(startDate = currentFormattedDate, finishDate = finishedDate)

    // indication = null makes taps give no ripple. The interaction source is remembered so the
    // same instance is kept across recompositions.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = navigateToDetail,
            ),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
        )
    ) {
        // The image is cropped to a 3:2 box, and pic_no_image is shown both while it loads and
        // when the request fails.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(socialProject.imageUrl)
                .build(),
            imageLoader = coilImageLoader(context),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = painterResource(R.drawable.pic_no_image),
            error = painterResource(R.drawable.pic_no_image),
            contentScale = ContentScale.Crop
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left beside the fixed 55dp box, and longer
            // titles are cut after two lines with an ellipsis.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                style = titleStyle(fontWeight = FontWeight.SemiBold),
                text = socialProject.title.orEmpty(),
                textAlign = TextAlign.Start,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            Box(
                modifier = Modifier.size(55.dp),
                contentAlignment = Alignment.TopStart
            ) {
                if (targetSum != null) {
                    CircularProgressBar(
                        modifier = Modifier.fillMaxSize(),
                        modifierOuterCircle = Modifier.drawBehind {
                            // Paints a 20dp-radius disc at 10% alpha behind the outer circle of
                            // the ring.
                            drawCircle(
                                color = colorProgressBar.copy(0.1f),
                                radius = 20.dp.toPx()
                            )
                        },
                        progress = progress,
                        isDisplayProgressForValueZero = isRoundUp,
                        isDisplayProgressForValueHundred = true,
                        progressTextStyle = captionStyle(),
                        outerPadding = 3.dp,
                        innerPadding = 3.dp,
                        progressColor = colorProgressBar,
                        enableProgressColor = colorProgressBar.copy(0.1f),
                    )
                }
            }
        }
        if (dateUpper != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_time),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp),
                    tint = colorResource(R.color.color_text_grey)
                )

                // Active projects show the count of remaining days, and any other status shows the
                // ended string regardless of the date.
                Text(
                    text = if (isActiveSocialProject) {
                        stringResource(R.string.SOCIAL_PROJECTS_DAYS_LEFT, diff.days)
                    } else {
                        stringResource(R.string.SOCIAL_PROJECTS_ENDED)
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = captionStyle()
                )
            }
        }
        // Both halves of this row use weight(1f), so collected and target share the width equally,
        // and each is cut to one line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.SOCIAL_PROJECT_COLLECTED_TITLE),
                    style = bodyStyle(),
                    modifier = Modifier.padding(end = 4.dp),
                )

                // The bonus count is turned into a string and passed through formatFrenchNumber
                // before being placed into the bonuses template. It is drawn in the branded colour
                // only while the project is active.
                Text(
                    text = stringResource(
                        R.string.SOCIAL_PROJECT_BONUSES,
                        socialProject.bonuses.toString().formatFrenchNumber()
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = bodyStyle().copy(
                        color = colorResource(
                            if (isActiveSocialProject) {
                                R.color.color_branded
                            } else {
                                R.color.color_text_grey
                            }
                        )
                    ),
                )
            }

            if (targetSum != null) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = "${stringResource(R.string.SOCIAL_PROJECT_TARGET_TITLE)} ${
                        stringResource(
                            R.string.SOCIAL_PROJECT_BONUSES,
                            targetSum.toString().formatFrenchNumber()
                        )
                    }",
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = bodyStyle()
                )
            }
        }

        // Only non-active projects get this banner. Its bottom corners match the card's 10dp
        // radius, so it sits flush along the card's lower edge.
        if (!isActiveSocialProject) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.color_text_grey).copy(alpha = 0.35f),
                        shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The finished description uses the color_secondary_white resource on the 35%
                // alpha grey background, padded 16dp horizontally and 8dp vertically.
                Text(
                    text = stringResource(R.string.SOCIAL_PROJECT_STATUS_FINISHED_DESCRIPTION),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    textAlign = TextAlign.Start,
                    style = labelStyle().copy(color = colorResource(id = R.color.color_secondary_white)),
                )
            }
        }
    }
}
