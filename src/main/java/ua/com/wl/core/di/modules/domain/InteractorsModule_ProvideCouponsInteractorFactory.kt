/*
 * Supplies the CouponsInteractor binding from ApiModule's errors mapper factory and its coupons
 * API factory. No database is involved, unlike the city and chains factories.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesCouponsApiV2Factory
import ua.com.wl.dlp.data.api.CouponsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.impl.CouponsInteractorImpl

/**
 * Builds a new CouponsInteractorImpl on every get(), from the errors mapper and the coupons API.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideCouponsInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val couponsApiProvider: ApiModule_ProvidesCouponsApiV2Factory
) : Factory<CouponsInteractor> {

  /**
   * Both providers are asked again on each call, and this factory caches nothing between calls.
   * The mapper is always a new ErrorsMapper, because its factory constructs one per get().
   */
  override fun get(): CouponsInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val couponsApi: CouponsApiV2 = couponsApiProvider.get()
    // The arguments are positional: the errors mapper goes first, then the coupons API.
    return CouponsInteractorImpl(errorsMapper, couponsApi)
  }
}
