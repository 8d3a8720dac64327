/*
 * Backs the feedback screen. It holds the name, email and message inputs and exposes business data
 * and consumer settings as LiveData. It also provides two cached paged thread lists, one for open
 * or processing threads and one for resolved or consumer-closed threads. createThread and
 * sendFeedback run on viewModelScope and report their results through threadCreateState and
 * uiState. onCreate seeds the name and email inputs from consumer settings, so sendFeedback reads
 * whatever the settings or the user last wrote.
 */
package ua.com.wl.presentation.screens.feedback

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setIdleState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.Validator
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.createPagingConfig

class FeedbackFragmentVM(
    application: Application,
    val validator: Validator,
    val configurator: Configurator,
    val consumerInteractor: ConsumerInteractor,
    val appBuildConfig: AppBuildConfig,
    val threadsInteractor: ThreadsInteractor,
    val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    val analytics: Analytics
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Collected through viewModelIoContext(), so the data-store flow is read off the main thread
     * while observers get LiveData.
     */
    val businessData = businessDataStore.businessInfoFlow()
        .asLiveData(viewModelIoContext())

    /**
     * Starts at UiEvent.NONE.
     */
    val eventState = MutableStateFlow(UiEvent.NONE)

    /**
     * Carries the sendFeedback lifecycle: Loading, then idle, success or failure.
     */
    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    /**
     * Written by the screen's input handlers; the UI reads the StateFlow below.
     */
    internal val nameInput = MutableStateFlow("")
    val name = nameInput.asStateFlow()

    internal val emailInput = MutableStateFlow("")
    val email = emailInput.asStateFlow()

    internal val messageInput = MutableStateFlow("")
    val message = messageInput.asStateFlow()

    /**
     * Read once at construction and reused by every fetchCurrentShopId call, so a later change to
     * chain selection is not picked up.
     */
    private val hasShopChains: Boolean = shopsInteractor.isChainSelectionEnabled()

    val profile = consumerInteractor.observeSettings()
        .asLiveData(viewModelIoContext())

    /**
     * The two status values are joined into one comma-separated string, for example "A,B".
     * cachedIn keeps loaded pages in viewModelScope, so a re-collecting UI does not refetch.
     */
    val openThreads = threadsInteractor.getThreads(
        status = listOf(
            ThreadStatus.OPENED.value,
            ThreadStatus.PROCESSING.value,
        ).joinToString(","),
        parts = -1,
        types = 1,
        pagingConfig = createPagingConfig(20, 20, 5)
    ).cachedIn(viewModelScope)

    /**
     * Same query as openThreads except for the status filter.
     */
    val closedThreads = threadsInteractor.getThreads(
        status = listOf(
            ThreadStatus.RESOLVED.value,
            ThreadStatus.CLOSED_BY_CONSUMER.value
        ).joinToString(","),
        parts = -1,
        types = 1,
        pagingConfig = createPagingConfig(20, 20, 5)
    ).cachedIn(viewModelScope)

    /**
     * Used only by createThread.
     */
    val threadCreateState = MutableStateFlow<UiState<*>>(value = UiState.NONE)

    /**
     * Returns null both when the shop-chain lookup fails (getOrNull) and when the result has no
     * shopId.
     */
    private suspend fun fetchCurrentShopId(): Long? {
        val isPendingShopAllowed = configurator.isPendingShopAllowed()
        return shopsInteractor.getCurrentShopChain(hasShopChains, isPendingShopAllowed)
            .getOrNull()?.shopId
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch(ioDispatcher) {
            // collectLatest rewrites both inputs on every settings emission, so a late emission
            // overwrites what the user typed. A null settings value clears both fields to "".
            consumerInteractor.observeSettings().collectLatest { settings ->
                nameInput.value = settings?.phone ?: ""
                emailInput.value = settings?.email ?: ""
            }
        }
    }

    fun createThread(title: String, description: String) {
        viewModelScope.launch {
            // A thread is only created when the current shop is known
            val shopId = fetchCurrentShopId() ?: return@launch
            // Loading is set only after the shop is resolved.
            threadCreateState.setLoadingState()
            val id = withContext(Dispatchers.IO) {
                threadsInteractor.createThread(
                    title = title,
                    text = description,
                    shopId = shopId
                )
            }
            id.onSuccess {
                // The success payload is the created thread's id, which may be null if the
                // response body is null.
                threadCreateState.setSuccessState(it?.id)
            }.onFailure {
                threadCreateState.setFailureState(it)
            }
        }

    }

    fun sendFeedback() {
        viewModelScope.launch {
            // refreshing = false marks a first-time load rather than a pull-to-refresh.
            uiState.value = UiState.Loading<Any?>(refreshing = false)
            val sent = withContext(ioDispatcher) {
                // Name and email are trimmed but the message is sent exactly as typed.
                consumerInteractor.sendFeedback(
                    email = email.value.trim(),
                    name = name.value.trim(),
                    message = message.value,
                    buildConfigName = appBuildConfig.buildConfigName,
                )
            }
            sent
                .onIsSuccess {
                    uiState.setIdleState()
                }
                .onSuccess {
                    // The message is cleared only on success, so a failed send keeps the text for
                    // a retry.
                    messageInput.value = ""
                    uiState.setSuccessState(null)
                }
                .onFailure {
                    uiState.setFailureState(it)
                }
        }
    }
}
