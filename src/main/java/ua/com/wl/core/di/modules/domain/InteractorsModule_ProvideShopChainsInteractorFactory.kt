/*
 * Supplies the ShopChainsInteractor binding from the same three inputs as the city factory (errors
 * mapper, shops API and database), but hands them to ChainsInteractorImpl.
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
import ua.com.wl.dlp.domain.interactors.ShopChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.impl.ChainsInteractorImpl

/**
 * Builds a new ChainsInteractorImpl, the ShopChainsInteractor, on every get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideShopChainsInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val shopsApiProvider: ApiModule_ProvidesShopsApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>
) : Factory<ShopChainsInteractor> {

  /**
   * Each get() pulls all three inputs again and builds a new interactor with its own new
   * ErrorsMapper. The shops API and the database are whatever their providers return at that
   * moment.
   */
  override fun get(): ShopChainsInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val shopsApi: ShopsApiV2 = shopsApiProvider.get()
    // The database comes through a plain Provider, so this factory does not decide whether it is
    // shared.
    val database: UployalDatabase = databaseProvider.get()
    return ChainsInteractorImpl(errorsMapper, shopsApi, database)
  }
}
