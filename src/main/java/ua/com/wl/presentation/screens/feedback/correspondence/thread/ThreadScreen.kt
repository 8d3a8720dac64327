/*
 * Compose UI for a single feedback thread. ThreadScreen collects the thread detail, grouped
 * messages, draft, loading flag and UI state from ThreadFragmentVM. It derives the thread's
 * creation date string and a flag for showing a "today" header, then passes all of this, with
 * shared mutable flags, to ThreadScreenScaffoldContent. InfoBlock, Message and UserInput draw the
 * header, each message bubble and the input bar. System back goes through publishThreadsUpdate,
 * which stores an "update_threads" flag for the previous screen before popping.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.presentation.compose.custom_view.AnimatedCounter
import ua.com.wl.presentation.compose.custom_view.InputText
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.primaryTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.feedback.correspondence.ThreadStatusBlock
import ua.com.wl.utils.currentUtcTimestamp
import ua.com.wl.utils.formatRelativeDate
import ua.com.wl.presentation.screens.feedback.correspondence.formatRelativeDateSimple

@Composable
fun AnnotatedText(
    modifier: Modifier = Modifier,
    prefix: String? = null,
    text: AnnotatedString,
    style: TextStyle
) {

    // Builds one string in which an optional prefix and a trailing space are bold and the text
    // follows in the base style. For example, prefix "Subject:" and text "Hi" give "Subject: Hi"
    // with only "Subject: " in bold.
    val annotatedText = buildAnnotatedString {
        if (prefix != null) {
            // The bold span is pushed here and popped after the space, so it covers only the
            // prefix; without the pop the bold would run into the message text.
            pushStyle(
                style = style.copy(fontWeight = FontWeight.Bold).toSpanStyle(),
            )
            append(prefix)
            append(" ")
            pop()
        }
        // Any spans already inside text are nested under this base style, so they override it only
        // where they set their own attributes.
        pushStyle(style = style.toSpanStyle())
        append(text)
        pop()
    }

    Text(
        text = annotatedText,
        modifier = modifier
    )
}

@Composable
fun CloseDialogButton(onClick: () -> Unit) {
    // The background and the border use the same 8dp rounded shape, so the outline follows the
    // filled area.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                1.dp,
                colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(8.dp)
            )
            .composed {
                // Click without ripple indication
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true
                ) { onClick() }
            }
    ) {
        Text(
            text = "\uD83D\uDEAB " + stringResource(R.string.REJECT_THREAD_TITLE),
            modifier = Modifier.padding(8.dp),
            style = labelTextStyle(fontWeight = FontWeight.Bold)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ThreadScreen(viewModel: ThreadFragmentVM, controller: NavController?) {

    val context = LocalContext.current

    // isRtl comes from isUseRuLocale, and is passed on as the is24Hour argument wherever dates are
    // formatted below.
    val isRtl = viewModel.configurator.isUseRuLocale()
    val threadDetail = viewModel.threadDetail.collectAsState()

    // This is recomputed only when the thread detail value changes. It is null while the detail or
    // its createdAt is null, and that null is turned into an empty string before reaching the
    // scaffold content.
    val date = remember(threadDetail.value) {
        threadDetail.value?.createdAt?.let {
            formatRelativeDateSimple(
                zonedDateTime = it,
                numbersFormatLength = 6,
                is24Hour = isRtl,
                isInputTime = false
            )
        }
    }

    val groupedMessages = viewModel.groupedMessages.collectAsState()
    // The state is wrapped once, at first composition, and this function never reassigns it.
    val messages = remember { mutableStateOf(viewModel.messages) }

    val brandedColor = colorResource(R.color.color_branded).copy(alpha = 0.1f)
    val cardColor = colorResource(R.color.color_background_card_secondary)
    // Uses the same length and flags as date, so the two strings match when the thread was created
    // today; it is recomputed on every recomposition.
    val todayDate = formatRelativeDateSimple(currentUtcTimestamp(), 6, isRtl, false)

    // Today's header is needed when there are no messages for today yet and the thread was not created today
    val showTodayHeader = remember(groupedMessages.value) {
        // With no groups yet (null) the header stays hidden. For example, if the keys lack
        // todayDate and the thread was created on another day, the flag is true. Only a change in
        // groupedMessages recomputes it.
        val groups = groupedMessages.value
        mutableStateOf(groups != null && !groups.containsKey(todayDate) && date != todayDate)
    }

    val draft = viewModel.messageDraft.collectAsState()
    // isSending is saveable, so it survives configuration changes. The effect below clears it.
    val isSending = rememberSaveable { mutableStateOf(false) }
    val loadingState = viewModel.loading.collectAsState()
    val uiStateValue: State<UiState<*>?> = viewModel.uiState.observeAsState()
    val isThreadRejectModalBottomSheet = rememberSaveable { mutableStateOf(false) }
    val isRefreshing = rememberSaveable { mutableStateOf(false) }

    val listState = rememberLazyListState()

    val threadTitle = stringResource(
        R.string.MANAGER_TITLE,
        stringResource(R.string.app_name)
    )

    // Jumps back to the first item whenever the message count changes, including on first
    // composition.
    LaunchedEffect(key1 = messages.value.size) {
        listState.scrollToItem(index = 0)
    }

    LaunchedEffect(key1 = uiStateValue.value) {
        // Any non-null UI state, whatever its kind, re-enables sending; a null value leaves the
        // flag as it is.
        if (uiStateValue.value != null) isSending.value = false
    }

    // The spinner follows isRefreshing. ThreadScreenRefreshAction builds the refresh callback from
    // the view model and the same state holder, so both read and write one flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = ThreadScreenRefreshAction(viewModel, isRefreshing),
    )

    // Only system back publishes the loading value as the update flag; the top bar arrow below
    // calls popBackStack directly and sets no flag.
    BackHandler {
        publishThreadsUpdate(controller, loadingState)
    }

    Scaffold(
        topBar = {
            IconButton(onClick = { controller?.popBackStack() }) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { paddingValues ->
        ThreadScreenScaffoldContent(
            pullRefreshState, uiStateValue, viewModel, isThreadRejectModalBottomSheet, listState, brandedColor, isRtl,
            showTodayHeader, todayDate, groupedMessages, cardColor, threadTitle, date ?: "", threadDetail, messages, isSending,
            draft, controller, loadingState, isRefreshing
        )(paddingValues)
    }
}

@Composable
fun BackToThreadsButton(modifier: Modifier) {

    // Padding comes before fillMaxWidth and background, so the tinted rounded area is inset 16dp
    // at the sides and bottom.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth(1f)
            .background(
                colorResource(R.color.color_branded).copy(alpha = 0.2f),
                RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            "\u2705 " + stringResource(R.string.BACK_TO_THREADS_TITLE),
            modifier = Modifier.padding(14.dp),
            style = primaryTextStyle(fontWeight = FontWeight.Bold)
        )

    }


}

@Composable
fun DateHeader(
    modifier: Modifier = Modifier,
    text: String
) {

    Text(
        text = text,
        modifier = modifier.fillMaxWidth(1f),
        textAlign = TextAlign.Center,
        style = secondaryTextStyle()
    )

}

@Composable
fun InfoBlock(
    response: ThreadDetailResponse,
    is24Hour: Boolean,
    onReject: () -> Unit
) {

    // An active thread shows its creation time. Otherwise the closed-status label is joined by ":
    // " to the formatted closing time.
    val infoString = if (response.isActive()) stringResource(
        R.string.THREAD_CREATED_AT,
        response.createdAt.formatRelativeDate(hasTime = true)
    )
    else stringResource(
        R.string.CLOSED_THREAD_STUTUS
    ) + ": ${
        response.closedAt?.let {
            it.formatRelativeDate(hasTime = true)
        }
    }"

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = infoString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),

            style = captionTextStyle()
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {


            ThreadStatusBlock(
                modifier = Modifier,
                status = response.status
            )

            // The weighted spacer pushes the close button to the row's end; the button exists only
            // while the thread is active.
            Spacer(modifier = Modifier.weight(1f))

            if (response.isActive())
                CloseDialogButton(onReject)
        }

        Divider(
            thickness = 1.dp,
            color = colorResource(R.color.color_thirty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        )

    }
}

@Composable
fun Message(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    time: String,
    isOwnMessage: Boolean,
    title: String? = null,
    subject: String? = null,
    text: AnnotatedString,
    prefix: String? = null,
) {

    val textStyle = primaryTextStyle()

    Column(Modifier.fillMaxWidth()) {

        // The bubble column takes 85% of the width. The caller's modifier is applied here, inside
        // a full-width parent, which leaves room to position the bubble.
        Column(
            modifier = modifier
                .fillMaxWidth(0.85f)
        ) {
            if (title != null) Text(
                text = title,
                style = textStyle.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                textAlign = TextAlign.Start,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = backgroundColor, shape = RoundedCornerShape(10.dp))
            ) {
                // The weight gives the text all width left over by the time label, so the time
                // stays at the bubble's right edge. There is no end padding here because the time
                // text carries its own.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                ) {
                    if (subject != null) AnnotatedText(
                        modifier = Modifier.padding(bottom = 8.dp),
                        prefix = stringResource(R.string.SUBTITLE_OF_SUBJECT),
                        text = buildAnnotatedString { append(subject) },
                        style = textStyle
                    )

                    AnnotatedText(
                        prefix = prefix,
                        text = text,
                        style = textStyle
                    )
                }

                // Message times use a number length of 2 and treat the value as input time.
                // is24Hour is taken from isOwnMessage.
                Text(
                    text = formatRelativeDateSimple(
                        zonedDateTime = time,
                        numbersFormatLength = 2,
                        is24Hour = isOwnMessage,
                        isInputTime = true
                    ),
                    style = captionTextStyle(textSize = R.dimen.text_size_9),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(end = 8.dp, bottom = 8.dp)
                )
            }
        }
    }

}

// Passes the update flag to the previous back stack entry and leaves the screen
fun publishThreadsUpdate(controller: NavController?, state: State<Boolean>) {
    // Nothing happens when the controller or the previous entry is null. The flag is written
    // before popping, so it is already set when the previous screen resumes.
    controller?.previousBackStackEntry?.savedStateHandle?.set(
        key = "update_threads",
        value = state.value
    )
    controller?.popBackStack()
}

@Composable
fun UserInput(
    isSending: Boolean,
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit
) {

    val surfaceColor = colorResource(R.color.color_background_card_primary)

    // Only the send button and the over-limit counter enforce this limit; the text field itself
    // still accepts longer text.
    val characterLimiter = 1000

    // Keyed on text, so a new derived state is created on each edit. For example, 1003 characters
    // give -3.
    val charactersLeft = remember(text) {
        derivedStateOf { characterLimiter - text.length }
    }

    Column(
        Modifier
            .fillMaxWidth()
    ) {

        Divider(
            thickness = 1.dp,
            color = colorResource(R.color.color_thirty),
            modifier = Modifier.fillMaxWidth()
        )
        // The intrinsic minimum height lets the side column's fillMaxHeight match the text field.
        // Arrangement.Bottom then keeps the send button level with the field's bottom as it grows
        // to 7 lines.
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
        ) {
            InputText(
                modifier = Modifier.weight(1f),
                textStyle = primaryTextStyle(),
                hint = stringResource(R.string.INPUT_MESSAGE_HINT),
                hintTextStyle = secondaryTextStyle(),
                singleLine = false,
                textFieldColors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(R.color.color_thirty),
                    unfocusedBorderColor = colorResource(R.color.color_thirty),
                    focusedContainerColor = surfaceColor,
                    unfocusedContainerColor = surfaceColor
                ),
                maxLines = 7,
                value = text,
                onValueChange = onTextChange
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 8.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The red counter appears only after the limit is passed and shows the negative
                // remainder, such as -3.
                if (charactersLeft.value < 0)
                    AnimatedCounter(
                        modifier = Modifier.padding(bottom = 12.dp),
                        count = characterLimiter - text.length,
                        style = labelTextStyle()
                            .copy(color = colorResource(R.color.color_secondary_red))
                    )

                IconButton(
                    onClick = { onSend() },
                    enabled = text.isNotBlank() && text.length <= characterLimiter && !isSending,
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(R.color.color_branded),
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = colorResource(R.color.color_button_disable_grey)
                    )
                ) {
                    Icon(imageVector = Icons.Default.Send, contentDescription = null)
                }
            }
        }

    }
}
