/*
 * Renders a full-screen placeholder for an empty list: a stub image with a centered message
 * beneath it, plus an optional caller-supplied slot pinned at the top. Both columns sit in one
 * Box, so the slot and the stub overlap rather than stack. The stub column is centered unless
 * isAlignmentTopCenter moves it to the top, offset by paddingTop.
 */
package ua.com.wl.presentation.compose.state_screen.state_list_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.messageTextStyle

/**
 * Sizes and paddingTop are plain Float values turned into dp, so the default 250f gives a 250.dp
 * by 250.dp image.
 */
@Composable
fun EmptyStateListScreen(
    modifier: Modifier = Modifier,
    message: String,
    messageStyle: TextStyle = messageTextStyle(),
    stub: Painter,
    stubWidth: Float = 250f,
    stubHeight: Float = 250f,
    paddingTop: Float = 48f,
    scrollEnabled: Boolean = true,
    isAlignmentTopCenter: Boolean = false,
    addInfo: @Composable (() -> Unit)? = null
) {
    // With scrollEnabled the Box also scrolls vertically; otherwise the empty Modifier leaves the
    // chain unchanged.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (scrollEnabled) Modifier.verticalScroll(rememberScrollState()) else Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The slot column is drawn first, so the stub column declared after it is drawn over
            // it where they overlap.
            if (addInfo != null) addInfo()
        }

        // With isAlignmentTopCenter and the default paddingTop of 48f, the stub sits 48.dp below
        // the top; otherwise it is centered with 0.dp top padding, and paddingTop has no effect.
        Column(
            modifier = Modifier
                .align(if (isAlignmentTopCenter) Alignment.TopCenter else Alignment.Center)
                .padding(top = if (isAlignmentTopCenter) paddingTop.dp else 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = stub,
                contentDescription = null,
                modifier = Modifier.size(stubWidth.dp, stubHeight.dp)
            )

            // The 16.dp side padding keeps long messages off the screen edges while
            // TextAlign.Center centers each wrapped line.
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                text = message,
                style = messageStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}
