/*
 * Supplies AuthApiV2: each get() call takes the Retrofit instance from its provider and has
 * Retrofit create an implementation of the interface, whose requests use that instance's client
 * and converters.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import ua.com.wl.dlp.data.api.AuthApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideAuthApiV2Factory(
  @JvmField val apiModule: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<AuthApiV2> {
  override fun get(): AuthApiV2 =
      retrofitProvider.get().create(AuthApiV2::class.java)
}
