/*
 * Backs the story screen. It reads the story type from the assisted bundle and exposes story
 * pages, consumer settings, business info and balance as LiveData collected on the IO context.
 * Viewing progress goes back through the consumer interactor. The nested Factory lets the fragment
 * create it with that bundle.
 */
package ua.com.wl.presentation.screens.stories.story

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.utils.CurrencyFormatter

class StoryFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
    val configurator: Configurator,
    val analytics: Analytics,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Null when the bundle has no "type"; it is still passed to both observeStory and
     * updateStory.
     */
    val storyType = bundle.getString("type")

    /**
     * Each LiveData wraps its flow at construction, and asLiveData collects only while the value
     * has active observers.
     */
    val storyPages = consumerInteractor
        .observeStory(storyType)
        .asLiveData(context = viewModelIoContext())

    val consumerProfile = consumerInteractor
        .observeSettings()
        .asLiveData(context = viewModelIoContext())

    val businessData = businessDataStore
        .businessInfoFlow()
        .asLiveData(context = viewModelIoContext())

    /**
     * consumerRank is fed by observeBalance.
     */
    val consumerRank = consumerInteractor
        .observeBalance()
        .asLiveData(context = viewModelIoContext())

    /**
     * Runs in viewModelScope, so an update still in progress is cancelled when the view model is
     * cleared. It sends the current segment index and whether the story was reviewed.
     */
    fun updateStory(currentSegment: Int, reviewed: Boolean) {
        viewModelScope.launch {
            consumerInteractor.updateStory(storyType, currentSegment, reviewed)
        }
    }

    /**
     * The bundle is the only runtime argument. Every other constructor parameter comes from
     * injection.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<StoryFragmentVM>
}
