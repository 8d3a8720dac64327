/*
 * Supplies an OrdersInteractor by resolving an errors mapper, the orders API, the database and the
 * paging keys store, then constructing OrdersInteractorImpl from them. Each get() returns a new
 * instance and does not subscribe it to any events center.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOrdersApiV2Factory
import ua.com.wl.dlp.data.api.OrdersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.impl.OrdersInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideOrdersInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val ordersApiProvider: ApiModule_ProvidesOrdersApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val pagingKeysDataStoreProvider: Provider<PagingKeysDataStore>
) : Factory<OrdersInteractor> {

  /**
   * All four providers are resolved before construction, in field order; a failure in any of them
   * means no interactor is created.
   */
  override fun get(): OrdersInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val ordersApi: OrdersApiV2 = ordersApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    val pagingKeysDataStore: PagingKeysDataStore = pagingKeysDataStoreProvider.get()
    // Argument order matches the constructor: mapper, API, database, paging keys store.
    return OrdersInteractorImpl(errorsMapper, ordersApi, database, pagingKeysDataStore)
  }
}
