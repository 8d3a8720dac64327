/*
 * Supplies a NewsFeedInteractor built from an Android Context, an errors mapper, the news feed API
 * and the database, then subscribed to the events center. Each get() resolves all five providers
 * anew and returns a fresh instance.
 */
package ua.com.wl.core.di.modules.domain

import android.content.Context

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesNewsFeedApiV2Factory
import ua.com.wl.dlp.data.api.NewsFeedApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.NewsFeedInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideNewsFeedInteractorFactory(
  module: InteractorsModule,
  @JvmField val contextProvider: Provider<Context>,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val newsFeedApiProvider: ApiModule_ProvidesNewsFeedApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val eventsCenterProvider: Provider<EventsCenter>
) : Factory<NewsFeedInteractor> {

  override fun get(): NewsFeedInteractor {
    // Fetch order differs from argument order: the context is read first here but becomes the
    // constructor's second argument, after the mapper.
    val context: Context = contextProvider.get()
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val newsFeedApi: NewsFeedApiV2 = newsFeedApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    val eventsCenter: EventsCenter = eventsCenterProvider.get()
    val interactor = NewsFeedInteractorImpl(errorsMapper, context, newsFeedApi, database)
    // Register the interactor to receive app events
    eventsCenter.subscribe(interactor)
    // Subscription happens before the return, so the caller only ever receives an instance that
    // has already been passed to subscribe.
    return interactor
  }
}
