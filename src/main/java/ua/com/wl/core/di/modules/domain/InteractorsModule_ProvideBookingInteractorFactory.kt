/*
 * Supplies a BookingInteractor by resolving four dependencies from their providers and
 * constructing BookingInteractorImpl with them. Every get() returns a new instance and, unlike the
 * factories here that take an events center, registers nothing.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesBookingApiV1Factory
import ua.com.wl.dlp.data.api.BookingApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.impl.BookingInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideBookingInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val bookingApiProvider: ApiModule_ProvidesBookingApiV1Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val pagingKeysDataStoreProvider: Provider<PagingKeysDataStore>
) : Factory<BookingInteractor> {

  /**
   * Providers are resolved in declaration order before construction; if any provider throws, no
   * interactor is built.
   */
  override fun get(): BookingInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val bookingApi: BookingApiV2 = bookingApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    val pagingKeysDataStore: PagingKeysDataStore = pagingKeysDataStoreProvider.get()
    // Order must match BookingInteractorImpl's parameters: mapper, API, database, paging keys
    // store.
    return BookingInteractorImpl(errorsMapper, bookingApi, database, pagingKeysDataStore)
  }
}
