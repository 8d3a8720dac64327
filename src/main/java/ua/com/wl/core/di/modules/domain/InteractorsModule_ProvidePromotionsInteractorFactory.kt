/*
 * Supplies the PromotionsInteractor binding. Like the coupons factory, it needs no database, only
 * ApiModule's errors mapper and promotions API factories.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidePromotionsApiV2Factory
import ua.com.wl.dlp.data.api.PromotionsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.impl.PromotionsInteractorImpl

/**
 * Builds a new PromotionsInteractorImpl on every get(), from the errors mapper and the promotions
 * API.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvidePromotionsInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val promotionsApiProvider: ApiModule_ProvidePromotionsApiV2Factory
) : Factory<PromotionsInteractor> {

  /**
   * Dependencies are pulled on each call rather than held. Since the errors mapper factory builds
   * a new ErrorsMapper on every get(), no two promotions interactors share a mapper.
   */
  override fun get(): PromotionsInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val promotionsApi: PromotionsApiV2 = promotionsApiProvider.get()
    // The arguments are positional: the mapper first, then the promotions API, the same order as
    // in the coupons factory.
    return PromotionsInteractorImpl(errorsMapper, promotionsApi)
  }
}
