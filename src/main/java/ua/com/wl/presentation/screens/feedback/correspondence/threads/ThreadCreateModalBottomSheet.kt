/*
 * Shows a modal bottom sheet where the user types a subject and a message to start a feedback
 * thread, and hands both to the caller through onClick. The caller reports progress back through
 * the LiveData UI state, which this composable observes. The subject and message are kept in local
 * state, and together with that UI state they decide whether the send button is enabled. When the
 * state becomes Success with a non-null payload, the sheet is dismissed, the app navigates to the
 * thread by that payload and refresh runs. A Failure shows a toast, and the subject field takes
 * focus once the sheet is visible.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.threads

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentDirections
import ua.com.wl.presentation.compose.text_style.bodyStyle
import ua.com.wl.presentation.compose.text_style.titleStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreadCreateModalBottomSheet(
    createThreadUiState: LiveData<UiState<*>>,
    navController: NavController?,
    refresh: () -> Unit,
    onClick: (String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val uiState by createThreadUiState.observeAsState()
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    // derivedStateOf re-evaluates whenever title, description or uiState change, because each is
    // read from snapshot state. For example, a subject of "Hi" with a 1001-character message gives
    // false, and so does any input while the state is Loading.
    val isEnabled by remember {
        derivedStateOf {
            title.isNotBlank() && description.isNotBlank() && description.length <= 1000 && uiState !is UiState.Loading
        }
    }

    // Keyed on the observed value, so this effect restarts each time a different state arrives.
    // The initial null and Loading fall through to the empty branch.
    LaunchedEffect(uiState) {
        when (uiState) {
            is UiState.Success -> {
                (uiState as UiState.Success<*>)
                    .data
                    ?.let {
                        // The sheet is dismissed before navigating. When navController is null,
                        // navigation is skipped but refresh still runs. The cast requires the
                        // Success payload to be the new thread's Long id.
                        onDismiss()
                        navController
                            ?.navigate(FeedbackFragmentDirections.actionFeedbackToThread(it as Long))
                        refresh()
                    }
            }
            is UiState.Failure -> {
                // The message is resolved from the failure with the current context and shown as a
                // long toast. The sheet stays open, so the user can edit and send again.
                val text = (uiState as UiState.Failure<*>).getErrorMessage(context)
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            }
            else -> {}
        }
    }

    // The field that carries focusRequester exists only inside the sheet content, so focus is
    // requested once the sheet reports it is visible rather than on first composition.
    LaunchedEffect(sheetState.isVisible) {
        if (sheetState.isVisible) {
            focusRequester.requestFocus()
        }
    }

    // Dismissing the sheet by tapping the scrim or swiping down only forwards to onDismiss. The
    // caller decides whether the sheet leaves composition.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        // navigationBarsPadding keeps the form and its button above the system navigation bar.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
        ) {
            // Vertical scrolling keeps the send button reachable when the keyboard or a long
            // message leaves too little height.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(
                            color = colorResource(id = R.color.color_thirty),
                            shape = CircleShape
                        )
                ) {
                    Image(
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.ic_chatting),
                        contentDescription = null,
                    )
                }
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    text = stringResource(id = R.string.CREATE_THREAD_TITLE),
                    style = titleStyle(FontWeight.Bold),
                    textAlign = TextAlign.Center,
                )
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    text = stringResource(id = R.string.CREATE_THREAD_SUBTITLE),
                    style = bodyStyle(),
                    textAlign = TextAlign.Center,
                )
                // This field rejects any edit that would exceed the cap, so pasting text that
                // makes the subject 300 characters long leaves the previous value unchanged.
                InputTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    title = stringResource(id = R.string.SUBJECT_OF_REQUEST_TITLE),
                    singleLine = true,
                    showTitle = true,
                    textStyle = bodyStyle(),
                    hint = stringResource(id = R.string.SUBJECT_OF_REQUEST_HINT),
                    maxLines = 7,
                    value = title,
                    // The subject is capped at 255 characters
                    onValueChange = { if (it.length <= 255) title = it },
                )
                // The message is not truncated while typing; maxChar 1000 is only passed to the
                // field. A 1200-character message stays in the text, but isEnabled keeps the
                // button disabled until it is 1000 characters or fewer.
                InputTextField(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    title = stringResource(id = R.string.MESSAGE_OF_REQUEST_TITLE),
                    singleLine = false,
                    showTitle = true,
                    textStyle = bodyStyle(),
                    hint = stringResource(id = R.string.MESSAGE_OF_REQUEST_HINT),
                    maxChar = 1000,
                    maxLines = 7,
                    value = description,
                    onValueChange = { description = it },
                )
                // The button sends the current subject and message. Because isEnabled is false
                // while the state is Loading, it cannot send again while a request is in flight.
                UnelevatedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    enabled = isEnabled,
                    text = stringResource(id = R.string.SEND_TITLE),
                    onClick = { onClick(title, description) },
                )
            }
        }
    }
}
