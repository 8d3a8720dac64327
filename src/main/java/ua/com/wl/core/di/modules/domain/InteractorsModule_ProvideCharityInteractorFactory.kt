/*
 * Supplies the interactor for social projects: get() resolves the errors mapper, the social
 * projects API and the database, then passes them to SocialProjectInteractorImpl. The return type
 * is the SocialProjectInteractor interface, so callers see only the interface; each call yields a
 * new object with no event subscription.
 */
package ua.com.wl.core.di.modules.domain

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesSocialProjectsV2Factory
import ua.com.wl.dlp.data.api.SocialProjectsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.impl.SocialProjectInteractorImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideCharityInteractorFactory(
  module: InteractorsModule,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val socialProjectsApiProvider: ApiModule_ProvidesSocialProjectsV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>
) : Factory<SocialProjectInteractor> {

  override fun get(): SocialProjectInteractor {
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val socialProjectsApi: SocialProjectsApiV2 = socialProjectsApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    // Arguments go in the order mapper, API, database, matching the constructor; all three are
    // resolved fresh on this call.
    return SocialProjectInteractorImpl(errorsMapper, socialProjectsApi, database)
  }
}
