/*
 * Renders the screen for one feedback thread from state holders passed in by the caller: a thread
 * info block, a scrolling message list, and below it either a message input or a button back to
 * the thread list. The list uses reversed layout, so items emitted first are drawn lowest and the
 * newest messages sit near the bottom. User actions are not handled here; they are written to the
 * ViewModel's messageDraft and uiEvent, or to the MutableStates this class was given. Calling the
 * instance as a composable reads those states, so the screen recomposes when they change.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.presentation.screens.UiState

/**
 * Every value comes through the constructor, so the caller owns each State and this class only
 * reads them or writes the MutableStates it receives.
 */
@Suppress("LongMethod")
internal class ThreadScreenContent(
    private val isThreadRejectModalBottomSheet: MutableState<Boolean>,
    private val state: LazyListState,
    private val userMessageColor: Color,
    private val useProhibitedLocale: Boolean,
    private val isDisplayDate: MutableState<Boolean>,
    private val currentDate: String,
    private val initialMessages: State<Map<String, List<ThreadMessagesResponse>>?>,
    private val managerMessageColor: Color,
    private val managerTitle: String,
    private val threadCreatedAt: String,
    private val thread: State<ThreadDetailResponse?>,
    private val userMessages: State<List<ThreadMessagesResponse>>,
    private val isSending: MutableState<Boolean>,
    private val message: State<String>,
    private val viewModel: ThreadFragmentVM,
    private val navController: NavController?,
    private val isUpdateThreads: State<Boolean>,
    private val uiState: State<UiState<*>?>
) {


    @Suppress("DEPRECATION", "CyclomaticComplexMethod", "LongMethod")
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // The info block appears only once the thread details have loaded; its callback opens
            // the reject sheet by setting the shared flag.
            thread.value?.let { threadRes ->

                InfoBlock(
                    threadRes,
                    useProhibitedLocale
                ) { isThreadRejectModalBottomSheet.value = true }
            }

            // This is emitted as the first list item, so with reversed layout it sits at the very
            // bottom and leaves 158 dp of empty space below the newest message.
            val itemSpacerLambda = @Composable {
                Spacer(Modifier.height(158.dp))
            }
            // weight(1f) gives the list whatever Column height is left after the info block and
            // the bottom control.
            LazyColumn(
                modifier = Modifier.weight(
                    1f
                ), state = state, contentPadding = PaddingValues(
                    horizontal = 16.dp
                ), reverseLayout = true
            ) {
                item {
                    itemSpacerLambda()
                }
                // Items are keyed by message id so they keep their identity as messages are added;
                // LazyColumn throws if two messages share an id.
                items(userMessages.value.size, key = { index -> userMessages.value[index].id }) {
                    ThreadMessageItems(
                        userMessages.value,
                        this@Column,
                        userMessageColor,
                        useProhibitedLocale
                    )(this, it)
                }

                // The header is emitted after the user messages, so it is drawn above them. It
                // appears only when there is at least one user message and the flag is set.
                if (userMessages.value.isNotEmpty() && isDisplayDate.value) {
                    item {
                        CurrentDateHeaderItem(currentDate)(this)
                    }
                }

                // Each date group emits its messages first and then its header, so the header is
                // drawn above its group. The first map entry is drawn lowest, and these items have
                // no keys.
                initialMessages.value?.entries?.let { entry ->
                    entry.forEach { (date, groupMessages) ->
                        items(groupMessages.size) { message ->
                            ThreadManagerMessageItems(
                                groupMessages,
                                managerMessageColor,
                                managerTitle,
                                userMessageColor,
                                this@Column,
                                useProhibitedLocale
                            )(this, message)
                        }
                        item {
                            DateHeaderItem(
                                date,
                                threadCreatedAt
                            )(this)
                        }

                    }
                }
                // Emitted last, so the description and creation time are drawn at the top of the
                // list.
                thread.value?.let { threadDetailResponse ->
                    item {
                        ThreadDescriptionItem(
                            this@Column,
                            userMessageColor, threadDetailResponse, useProhibitedLocale
                        )(this)
                    }
                    item {
                        ThreadCreatedAtItem(threadDetailResponse, useProhibitedLocale)(this)
                    }
                }
            }

            // A null thread fails this check, so the back button shows until the details load.
            if (thread.value?.isActive() == true) {
                UserInput(
                    isSending = isSending.value,
                    text = message.value,
                    onTextChange = { viewModel.messageDraft.value = it },

                    onSend = {
                        viewModel.uiEvent.value =
                            ThreadUiEvent.Sent(message.value)
                    })
            } else {

                BackToThreadsButton(Modifier.clickable(
                    onClick = { publishThreadsUpdate(navController, isUpdateThreads) })
                )
            }
        }
        // The sheet is placed outside the Column, so it is not part of the vertical layout. Its
        // first lambda closes it, and the second sends a Reject event with the value it supplies.
        if (isThreadRejectModalBottomSheet.value) {
            ThreadRejectModalBottomSheet(uiState.value, { isThreadRejectModalBottomSheet.value = false }) {
                viewModel.uiEvent.value =
                    ThreadUiEvent.Reject(it)

            }
        }
    }
}
