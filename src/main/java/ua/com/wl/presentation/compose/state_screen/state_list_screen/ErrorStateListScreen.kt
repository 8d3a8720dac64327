/*
 * Renders a placeholder for a list that failed to load, choosing its image and message from the
 * given throwable through getStubImageRes and getStubDescription. The layout follows the
 * empty-state screen: one Box holds an optional slot at the top and a centered column with a
 * 250.dp image and a message, and the two layers overlap. The throwable may be null and is passed
 * unchanged to both helpers.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.messageTextStyle
import ua.com.wl.presentation.views.stub_utils.getStubDescription
import ua.com.wl.presentation.views.stub_utils.getStubImageRes

@Composable
fun ErrorStateListScreen(
    modifier: Modifier = Modifier,
    throwable: Throwable?,
    scrollEnabled: Boolean = true,
    addInfo: (@Composable () -> Unit)? = null
) {
    // The Context is read here because getStubDescription takes it along with the throwable to
    // produce the message text.
    val context = LocalContext.current

    // fillMaxSize applies in both branches, and only verticalScroll depends on scrollEnabled.
    Box(
        modifier = modifier.then(
            if (scrollEnabled) Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()) else Modifier.fillMaxSize()
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            addInfo?.invoke()
        }

        // Unlike the empty screen, this column is always centered, with a fixed 16.dp top padding,
        // and the text below the image gets only 12.dp top padding.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(getStubImageRes(throwable)),
                contentDescription = null,
                modifier = Modifier.size(250.dp)
            )
            Text(
                text = getStubDescription(context, throwable),
                modifier = Modifier.padding(top = 12.dp),
                style = messageTextStyle(),
                textAlign = TextAlign.Center
            )
        }
    }
}
