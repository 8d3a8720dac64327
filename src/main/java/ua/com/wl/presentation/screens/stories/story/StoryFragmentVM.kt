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
    private val configurator: Configurator,
    private val analytics: Analytics,
    private val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel(application) {

    /**
     * Null when the bundle has no "type"; it is still passed to both observeLocalProfile and
     * updateAvatar.
     */
    private val storyType = bundle.getString("type")

    /**
     * asLiveData collects each flow on the IO context only while the LiveData has active
     * observers, and stops a short time after the last one goes away.
     */
    val storyPages = consumerInteractor
        .observeLocalProfile(storyType)
        .asLiveData(context = viewModelIoContext())

    val consumerState = consumerInteractor
        .observeSettings()
        .asLiveData(context = viewModelIoContext())

    val businessData = businessDataStore
        .businessInfoFlow()
        .asLiveData(context = viewModelIoContext())

    val consumerProfile = consumerInteractor
        .observeBalance()
        .asLiveData(context = viewModelIoContext())

    /**
     * Runs in viewModelScope, so the update is cancelled if the view model is cleared before it
     * finishes; callers never get a result back.
     */
    fun updateStory(currentSegment: Int, reviewed: Boolean) {
        viewModelScope.launch {
            consumerInteractor.updateAvatar(storyType, currentSegment, reviewed)
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<StoryFragmentVM>
}
