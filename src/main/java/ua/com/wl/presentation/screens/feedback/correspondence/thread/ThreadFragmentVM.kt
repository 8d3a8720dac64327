/*
 * View model for one feedback thread screen, keyed by the thread id taken from its arguments. Work
 * is requested by writing events to uiEvent. The uiState LiveData collects them with
 * collectLatest, runs the matching LiveDataScope handler that emits loading, success, failure or
 * side-effect states, and then resets the event to NONE. A load fills groupedMessages and
 * threadDetail from the server, while a send or reject puts a local copy of the text at the front
 * of messages instead of reloading. Because collectLatest is used, a newer event cancels a handler
 * that is still running.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitEmptyState
import ua.com.wl.core.extensions.emitEmptySuccessState
import ua.com.wl.core.extensions.emitFailureState
import ua.com.wl.core.extensions.emitLoadingState
import ua.com.wl.core.extensions.emitSideEffectState
import ua.com.wl.core.extensions.getCurrentState
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.setNoneEvent
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.currentUtcTimestamp
import ua.com.wl.presentation.screens.feedback.correspondence.formatRelativeDateSimple
import ua.com.wl.utils.ioDispatcher

class ThreadFragmentVM @AssistedInject constructor(
    @Assisted args: Bundle,
    application: Application,
    private val interactor: ThreadsInteractor,
    val configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Set to true after a successful reject and never reset in this class.
     */
    val loading = MutableStateFlow(false)

    /**
     * Bundle.getLong gives 0 when "thread_id" is absent, so requests then go out for thread 0.
     */
    private val threadId = args.getLong("thread_id")

    private val _threadDetail = MutableStateFlow<ThreadDetailResponse?>(null)

    val threadDetail: StateFlow<ThreadDetailResponse?> = _threadDetail.asStateFlow()

    /**
     * Day label mapped to that day's messages, newest first; stays null until a load succeeds with
     * a message list.
     */
    private val _groupedMessages = MutableStateFlow<Map<String, List<ThreadMessagesResponse>>?>(null)

    val groupedMessages: StateFlow<Map<String, List<ThreadMessagesResponse>>?> = _groupedMessages.asStateFlow()

    /**
     * Compose-observable list holding only messages sent or rejected in this screen, newest at
     * index 0; every successful load clears it.
     */
    private val _messages = SnapshotStateList<ThreadMessagesResponse>()

    val messages: SnapshotStateList<ThreadMessagesResponse> = _messages

    private val _messageDraft = MutableStateFlow("")

    /**
     * Exposed as mutable so the view can write the draft; only a successful send clears it.
     */
    val messageDraft: MutableStateFlow<String> = _messageDraft

    /**
     * Starts as LOAD so the first collection of uiState loads the thread.
     */
    internal val uiEvent = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    /**
     * The block starts when uiState gains an observer and is cancelled 5000 ms after the last one
     * leaves. On restart, collection sees NONE and does nothing.
     */
    val uiState: LiveData<UiState<*>> = liveData(viewModelContext(), 5000L) {
        uiEvent.collectLatest { nextEvent ->
            when (nextEvent) {
                is UiEvent.LOAD -> loadThread(refresh = false)
                is UiEvent.REFRESH -> loadThread(refresh = true)
                is ThreadUiEvent.Sent -> sendMessage(nextEvent.message)
                is ThreadUiEvent.Reject -> rejectThread(nextEvent.message)
                else -> {}
            }
            // StateFlow ignores a value equal to the current one, so returning to NONE lets the
            // same event be posted again.
            uiEvent.value = UiEvent.NONE
        }
    }

    private suspend fun LiveDataScope<UiState<*>>.loadThread(
        refresh: Boolean
    ) {
        emitLoadingState(
            isRefreshing = refresh
        )

        // Messages are fetched first, the thread details only after they have arrived
        val result = withContext(ioDispatcher) {
            // Each async is awaited at once, so the two requests run one after the other, not in
            // parallel.
            val deferredList = async {
                interactor.getThreadMessages(threadId)
            }
            val listResult = deferredList.await()
            val deferredDetail = async {
                interactor.getThread(threadId)
            }
            val statusResult = deferredDetail.await()
            // Success needs both calls to succeed. Otherwise the message list's failure is
            // reported first, then the detail's.
            if (listResult is Result.Success && statusResult is Result.Success) {
                Result.Success(listResult to statusResult)
            } else {
                Result.Failure(
                    (listResult as? Result.Failure)?.throwable
                        ?: (statusResult as? Result.Failure)?.throwable!!
                )
            }
        }

        result.onSuccessSuspend { pair ->
            _messages.clear()
            // Grouping is skipped when the list result holds no value, which leaves the previous
            // groups in place.
            pair?.first?.getOrNull()?.let { list ->
                val useRuLocale = configurator.isUseRuLocale()
                // Messages are grouped by the label formatRelativeDateSimple returns for
                // createdAt. toSortedMap then orders groups by natural String order of those
                // labels, not by date.
                val sortedList = list.groupBy { m ->
                    formatRelativeDateSimple(m.createdAt, 6, useRuLocale, false)
                }.toSortedMap()
                    .mapValues {
                        it.value.sortedByDescending { m -> m.createdAt }
                    }
                _groupedMessages.value = sortedList
            }
            pair?.second?.getOrNull()?.let {
                // The header is replaced only when a detail value is present.
                _threadDetail.value = it
            }
            emitEmptySuccessState()
        }.onFailureSuspend {
            emitFailureState(it)
        }
        // This runs after both outcomes, so a failure state is followed at once by an empty state.
        uiEvent.setNoneEvent()
        emitEmptyState()
    }

    private suspend fun LiveDataScope<UiState<*>>.rejectThread(message: String) {
        // Without a current state nothing is sent. last is the base state carried in every
        // side-effect state below.
        val last = uiState.getCurrentState() ?: return
        emitSideEffectState(
            last,
            MessageRejectUiState.MessageRejecting
        )

        // The closing message is sent before the thread is rejected
        val sendResult = withContext(Dispatchers.IO) {
            interactor.sendMessage(
                threadId = threadId,
                text = message
            )
        }
        // If the closing message could not be sent, the thread is not rejected and its failure is
        // the result.
        val result = if (sendResult is Result.Failure) sendResult else withContext(Dispatchers.IO) {
            interactor.rejectThread(threadId)
        }

        result.onSuccessSuspend {
            ThreadMessagesResponse(
                text = message,
                createdAt = currentUtcTimestamp(),
                id = UUID.randomUUID().toString()
            ).also {
                // Local echo with a random UUID id and the current UTC timestamp, so the thread is
                // not fetched again.
                _messages.add(0, it)
            }
            if (it != null) {
                // Only status and closedAt are taken from the reject result; if no detail was
                // loaded, threadDetail stays null.
                _threadDetail.value = _threadDetail.value?.let { detail -> ThreadDetailResponse.copyWith(
                    response = detail,
                    status = it.status,
                    closedAt = it.closedAt
                ) }
            }
            loading.value = true

            emitSideEffectState(
                last,
                MessageRejectUiState.MessageRejected(
                    throwable = null,
                    isSuccess = true
                )
            )
        }.onFailureSuspend {
            // Covers both a failed closing message and a failed reject, since either failure
            // becomes result.
            emitSideEffectState(
                last,
                MessageRejectUiState.MessageRejected(
                    throwable = it,
                    isSuccess = false
                )
            )
        }
    }

    private suspend fun LiveDataScope<UiState<*>>.sendMessage(message: String) {
        // Same guard as in rejectThread: no current state means no request.
        val last = uiState.getCurrentState() ?: return
        emitSideEffectState(
            last,
            MessageSendUiState.MessageSending
        )

        val result = withContext(ioDispatcher) {
            interactor.sendMessage(
                threadId = threadId,
                text = message
            )
        }

        result.onSuccessSuspend {
            // The draft is cleared only on success, so the typed text survives a failed send.
            _messageDraft.value = ""
            ThreadMessagesResponse(
                text = message,
                createdAt = currentUtcTimestamp(),
                id = UUID.randomUUID().toString()
            ).also {
                _messages.add(0, it)
            }

            emitSideEffectState(
                last,
                MessageSendUiState.MessageSent(
                    throwable = null,
                    isSuccess = true
                )
            )
        }.onFailureSuspend {
            // No local message is added on failure, so messages and the draft stay as they were.
            emitSideEffectState(
                last,
                MessageSendUiState.MessageSent(
                    throwable = it,
                    isSuccess = false
                )
            )
        }
    }

    /**
     * Lets the DI graph create the view model with the screen's Bundle supplied at creation time.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ThreadFragmentVM>
}
