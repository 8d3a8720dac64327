/*
 * Supplies a HistoryInteractor: get() resolves an errors mapper, the history API and the database,
 * builds HistoryInteractorImpl from them, and subscribes the new instance to the events center
 * before returning it.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesHistoryApiV2Factory
import ua.com.wl.dlp.data.api.HistoryApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.HistoryInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideHistoryInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val historyApiProvider: ApiModule_ProvidesHistoryApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val eventsCenterProvider: Provider<EventsCenter>
) : Factory<HistoryInteractor> {

  override fun get(): HistoryInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val historyApi: HistoryApiV2 = historyApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    // The events center is resolved before construction but used only after it;
    // HistoryInteractorImpl itself never receives it.
    val eventsCenter: EventsCenter = eventsCenterProvider.get()
    val interactor = HistoryInteractorImpl(errorsMapper, historyApi, database)
    // Register the interactor to receive app events
    eventsCenter.subscribe(interactor)
    // Every get() creates and subscribes its own instance, so two calls mean two separate
    // subscribe calls with two different objects.
    return interactor
  }
}
