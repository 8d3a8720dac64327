/*
 * Builds a ShopsInteractorImpl for Dagger from seven injected sources: an errors mapper, an events
 * center, the shops API, the database and three proto data stores. Each get() call asks every
 * source for a value and passes them all to the implementation's constructor. Whether instances
 * are shared therefore depends on how each provider is scoped, not on this factory.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesShopsApiV2Factory
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.ShopsInteractorImpl

/**
 * The business data store arrives through dagger.internal.Provider while the rest use
 * javax.inject.Provider; both expose get(), which is all this factory calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class InteractorsModule_ProvideShopsInteractorFactory(
  module: InteractorsModule,
  val errorsMapperFactory: ApiModule_ProvideErrorsMapperFactory,
  val eventsCenterProvider: Provider<EventsCenter>,
  val shopsApiV2Factory: ApiModule_ProvidesShopsApiV2Factory,
  val databaseProvider: Provider<UployalDatabase>,
  val pagingKeysDataStoreProvider: Provider<PagingKeysDataStore>,
  val businessDataStoreProvider: dagger.internal.Provider<BusinessDataStore>,
  val warnScheduleDataStoreProvider: Provider<WarnScheduleDataStore>
) : Factory<ShopsInteractor> {
  /**
   * All seven dependencies are resolved on each call. Arguments are passed positionally, so their
   * order must match the ShopsInteractorImpl constructor.
   */
  override fun `get`(): ShopsInteractor {
    // Each cast narrows a provider's result to the exact type the constructor expects, so a wrong
    // type fails here with ClassCastException rather than inside the interactor.
    val errorsMapper = errorsMapperFactory.get() as ErrorsMapper
    val eventsCenter = eventsCenterProvider.get() as EventsCenter
    val shopsApiV2 = shopsApiV2Factory.get() as ShopsApiV2
    val database = databaseProvider.get() as UployalDatabase
    val pagingKeysDataStore = pagingKeysDataStoreProvider.get() as PagingKeysDataStore
    val businessDataStore = businessDataStoreProvider.get() as BusinessDataStore
    // The warn-schedule store is requested inline as the last argument, after the other six values
    // have been fetched.
    return ShopsInteractorImpl(errorsMapper, eventsCenter, shopsApiV2, database,
        pagingKeysDataStore, businessDataStore, warnScheduleDataStoreProvider.get())
  }
}
