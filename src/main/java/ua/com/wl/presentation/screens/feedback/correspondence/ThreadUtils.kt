/*
 * Shared helpers for the feedback thread screens: a colored status badge and a date formatter.
 * ThreadStatusBlock maps a status to a color and label pair, then draws the label in that color
 * over a tint of the same color. formatRelativeDateSimple forwards to formatRelativeDate and
 * passes only isInputTime through; the other arguments are accepted but not used.
 */
package ua.com.wl.presentation.screens.feedback.correspondence

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R
import ua.com.wl.utils.formatRelativeDate

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus
import ua.com.wl.presentation.compose.text_style.captionTextStyle

@Composable
fun ThreadStatusBlock(modifier: Modifier, status: ThreadStatus) {
    // RESOLVED and CLOSED_BY_CONSUMER both give the grey closed label, so the badge does not tell
    // them apart, and any other status falls back to a transparent color with the opened label.
    val colorTextBlockId = when (status) {
        ThreadStatus.PROCESSING -> Pair(R.color.color_secondary_yellow,
            R.string.IN_PROGRESS_THREAD_STUTUS)
        ThreadStatus.OPENED -> Pair(R.color.color_secondary_green, R.string.OPENED_THREAD_STUTUS)
        ThreadStatus.RESOLVED -> Pair(R.color.color_secondary_grey, R.string.CLOSED_THREAD_STUTUS)
        ThreadStatus.CLOSED_BY_CONSUMER -> Pair(R.color.color_secondary_grey,
            R.string.CLOSED_THREAD_STUTUS)
        else -> Pair(R.color.colorTransparent, R.string.OPENED_THREAD_STUTUS)
    }
    // The background is the chosen color at alpha 0.2 with 4 dp corners, while the text keeps full
    // alpha.
    Box(modifier = modifier
        .background(colorResource(id = colorTextBlockId.first).copy(alpha = 0.2f),
            RoundedCornerShape(4.dp))) {
        // Padding sits on the text, so unless the given modifier fixes a size, the badge is the
        // label plus 8 dp on each side and 4 dp above and below.
        Text(text = stringResource(id = colorTextBlockId.second),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            style = captionTextStyle().copy(color = colorResource(id = colorTextBlockId.first)))
    }
}

/**
 * [zonedDateTime] (ISO-8601) as a date label, or as a time of day where [isInputTime] (the message
 * times); the date headers and the grouping of messages use the same arguments.
 */
fun formatRelativeDateSimple(zonedDateTime: String, numbersFormatLength: Int, is24Hour: Boolean, isInputTime: Boolean): String =
    zonedDateTime.formatRelativeDate(timeOnly = isInputTime)
