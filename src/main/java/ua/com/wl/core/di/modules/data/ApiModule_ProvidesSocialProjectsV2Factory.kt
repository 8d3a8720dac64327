/*
 * Supplies SocialProjectsApiV2: get() takes the Retrofit instance from its provider and has
 * Retrofit create an implementation of the interface, so its calls go through that instance's
 * client and converters.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import ua.com.wl.dlp.data.api.SocialProjectsApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvidesSocialProjectsV2Factory(
  @JvmField val apiModule: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<SocialProjectsApiV2> {
  override fun get(): SocialProjectsApiV2 =
      retrofitProvider.get().create(SocialProjectsApiV2::class.java)
}
