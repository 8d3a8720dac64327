/*
 * Loads one news item for the article screen and publishes it twice: as article, and as the screen
 * state, which moves from Loading to Success or Failure. Loading is driven only by LOAD values on
 * event, which a collector started in init picks up. The item id comes from the assisted bundle.
 */
package ua.com.wl.presentation.screens.article

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class ArticleFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val newsFeedInteractor: NewsFeedInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Read with getLong, so this relies on ArticleFragment putting the id into the bundle.
     */
    private val newsItemId = bundle.getLong("news_item_id")

    /**
     * LOAD (the first show, pull-to-refresh and retry) loads the news item. The event is set back
     * to NONE once taken, so the next LOAD is a new value of the state flow.
     */
    val event = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    private val state = MutableLiveData<UiState<*>>(UiState.Loading<ArticleResponse>(false))
    val uiState: LiveData<UiState<*>> = state

    private val loaded = MutableLiveData<ArticleResponse?>()
    val article: LiveData<ArticleResponse?> = loaded

    init {
        viewModelScope.launch {
            event.collect {
                if (it == UiEvent.LOAD) {
                    event.value = UiEvent.NONE
                    // load runs inside the collector, so a LOAD sent while a load is running is
                    // handled only after it returns.
                    load()
                }
            }
        }
    }

    private suspend fun load() {
        state.value = UiState.Loading<ArticleResponse>(false)
        // The request runs on the IO dispatcher. The results are set back on the view model
        // scope's main thread, where LiveData.value may be set.
        withContext(ioDispatcher) { newsFeedInteractor.getNewsItem(newsItemId) }
            .onSuccess {
                loaded.value = it
                state.value = UiState.Success(it)
            }
            .onFailure { state.value = UiState.Failure<ArticleResponse>(it) }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ArticleFragmentVM>
}
