/*
 * Renders the error placeholder for a failed UiState: a stub image, a description and a refresh
 * row that calls action. The image and text are both chosen from the failure's throwable and the
 * optional screen. An Empty state is first replaced by its lastState, and nothing is drawn unless
 * the result is a Failure. StateDetailScreen calls this for its failure branch, but it can also be
 * used directly with any state.
 */
package ua.com.wl.presentation.compose.state_screen.state_detail_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.presentation.views.stub_utils.getStubDescription
import ua.com.wl.presentation.views.stub_utils.getStubImageRes

@Composable
fun ErrorStateDetailScreen(
    state: UiState<*>?,
    compact: Boolean = true,
    screen: Screen? = null,
    action: () -> Unit,
) {
    val context = LocalContext.current

    // Обробка Empty state
    val failureState = when (state) {
        is UiState.Empty -> state.lastState
        else -> state
    }

    // Null, loading and success states return here with no UI, as does an Empty whose lastState is
    // not a Failure, so callers need not check the state first.
    if (failureState !is UiState.Failure) return

    // Compact takes all the space it is given and centers the block in it. Otherwise the box spans
    // the width and is only as tall as its content.
    val modifier = if (compact) Modifier.fillMaxSize() else Modifier.fillMaxWidth().wrapContentHeight()
    val throwable = failureState.throwable
    // This is used only to decide whether to show the refresh row; the image and description are
    // still drawn for every failure.
    val isPageNotFound = getApiErrorType(throwable) == ApiErrorType.PAGE_NOT_FOUND

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null contentDescription keeps the picture out of accessibility services, and the
            // description text below carries its meaning.
            Image(
                painter = painterResource(getStubImageRes(throwable, screen)),
                contentDescription = null,
                modifier = Modifier.size(250.dp)
            )

            Text(
                text = getStubDescription(context, throwable, screen),
                modifier = Modifier.padding(top = 16.dp),
                style = descriptionTextStyle(),
                textAlign = TextAlign.Center
            )

            // For a PAGE_NOT_FOUND error the screen ends at the description, with nothing
            // clickable.
            if (!isPageNotFound) {
                // The icon and label together form the click target. Because clickable comes after
                // padding, the 16 dp gap above them is not part of the touch area.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(
                            onClick = action
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An empty string rather than null still exposes the icon as an image, but
                    // with a blank label. The REFRESH text beside it names the action.
                    Icon(
                        painter = painterResource(R.drawable.ic_refresh),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(R.color.color_branded)
                    )

                    Text(
                        text = stringResource(R.string.REFRESH),
                        modifier = Modifier.padding(start = 5.dp),
                        style = buttonTextStyle()
                    )
                }
            }
        }
    }
}
