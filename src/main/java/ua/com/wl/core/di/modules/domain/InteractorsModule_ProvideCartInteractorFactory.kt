/*
 * Supplies a CartInteractor built from only an errors mapper and the database. It needs no API
 * client, and each get() creates a new CartInteractorImpl without subscribing it to any events.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.impl.CartInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideCartInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val databaseProvider: Provider<UployalDatabase>
) : Factory<CartInteractor> {

  override fun get(): CartInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    // The mapper goes first and the database second, matching the constructor's parameter order;
    // both are fetched from their providers on every call.
    return CartInteractorImpl(errorsMapper, database)
  }
}
