/*
 * Supplies an OffersInteractor backed by two offers API versions and two database instances, one
 * read from the provider named for the in-memory database. get() resolves all eight providers,
 * builds OffersInteractorImpl and passes it to the events center's subscribe before returning it;
 * every call yields a new instance.
 */
package ua.com.wl.core.di.modules.domain

import android.content.Context

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV2Factory
import ua.com.wl.dlp.data.api.OffersApiV1
import ua.com.wl.dlp.data.api.OffersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

/**
 * databaseProvider and inMemoryDatabaseProvider share the type Provider<UployalDatabase>, so only
 * their position tells them apart; the compiler will not flag them being wired the wrong way
 * round.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideOffersInteractorFactory(
  module: InteractorsModule,
  @JvmField val contextProvider: Provider<Context>,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val offersApiV1Provider: ApiModule_ProvidesOffersApiV1Factory,
  @JvmField val offersApiV2Provider: ApiModule_ProvidesOffersApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val inMemoryDatabaseProvider: Provider<UployalDatabase>,
  @JvmField val pagingKeysDataStoreProvider: Provider<PagingKeysDataStore>,
  @JvmField val eventsCenterProvider: Provider<EventsCenter>
) : Factory<OffersInteractor> {

  override fun get(): OffersInteractor {
    // The context is fetched first yet passed as the constructor's second argument.
    val context: Context = contextProvider.get()
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val offersApiV1: OffersApiV1 = offersApiV1Provider.get()
    val offersApiV2: OffersApiV2 = offersApiV2Provider.get()
    val database: UployalDatabase = databaseProvider.get()
    val inMemoryDatabase: UployalDatabase = inMemoryDatabaseProvider.get()
    val pagingKeysDataStore: PagingKeysDataStore = pagingKeysDataStoreProvider.get()
    val eventsCenter: EventsCenter = eventsCenterProvider.get()
    // Argument order: mapper, context, V1 API, V2 API, database, in-memory database, paging keys
    // store; swapping the two database arguments would still compile.
    val interactor = OffersInteractorImpl(errorsMapper, context, offersApiV1, offersApiV2, database, inMemoryDatabase, pagingKeysDataStore)
    // Register the interactor to receive app events
    eventsCenter.subscribe(interactor)
    return interactor
  }
}
