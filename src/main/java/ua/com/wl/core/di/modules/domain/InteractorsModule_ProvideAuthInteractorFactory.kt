/*
 * Builds an AuthInteractor on demand by pulling each dependency from its provider, constructing
 * AuthInteractorImpl with six of them, and handing the result to the events center before
 * returning it. Nothing is cached: every get() resolves the providers again and returns a new
 * instance.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.AuthInteractorImpl

/**
 * The seven provider fields are read only inside get(), so their values are resolved at each call
 * rather than when the factory is built.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideAuthInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val authApiProvider: ApiModule_ProvideAuthApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val authDataStoreProvider: Provider<AuthDataStore>,
  @JvmField val businessDataStoreProvider: Provider<BusinessDataStore>,
  @JvmField val pagingKeysDataStoreProvider: Provider<PagingKeysDataStore>,
  @JvmField val eventsCenterProvider: Provider<EventsCenter>
) : Factory<AuthInteractor> {

  /**
   * The events center is fetched but not passed to the constructor; it is used only afterwards, to
   * subscribe the finished interactor.
   */
  override fun get(): AuthInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val authApi: AuthApiV2 = authApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    val authDataStore: AuthDataStore = authDataStoreProvider.get()
    val businessDataStore: BusinessDataStore = businessDataStoreProvider.get()
    val pagingKeysDataStore: PagingKeysDataStore = pagingKeysDataStoreProvider.get()
    val eventsCenter: EventsCenter = eventsCenterProvider.get()
    // Arguments are positional and must follow AuthInteractorImpl's parameter order; the
    // constructor runs before subscribe, so the instance is fully built when the events center
    // first receives it.
    val interactor = AuthInteractorImpl(errorsMapper, authApi, database, authDataStore, businessDataStore, pagingKeysDataStore)
    // Register the interactor to receive app events
    eventsCenter.subscribe(interactor)
    // Because each call subscribes a brand-new instance, calling get() twice passes two distinct
    // interactors to subscribe.
    return interactor
  }
}
