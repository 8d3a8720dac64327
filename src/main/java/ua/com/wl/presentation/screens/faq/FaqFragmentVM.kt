/*
 * View model for the FAQ screen that exposes consumer balance, consumer settings and business info
 * as streams for the screen to collect.
 */
package ua.com.wl.presentation.screens.faq

import android.app.Application

import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

class FaqFragmentVM(
    application: Application,
    consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
    val analytics: Analytics
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Each flow is obtained once at construction, and the interactor and data store are not kept
     * as fields.
     */
    val consumerFlow = consumerInteractor.observeBalance()
    val consumerSettingsFlow = consumerInteractor.observeSettings()
    val businessDataFlow = businessDataStore.businessInfoFlow()
}
