/*
 * Supplies ShopsApiV2: get() takes the Retrofit instance from its provider and has Retrofit create
 * an implementation of the interface, whose calls use that instance's client and converters.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import retrofit2.Retrofit
import ua.com.wl.dlp.data.api.ShopsApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvidesShopsApiV2Factory(
  module: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<ShopsApiV2> {

  override fun get(): ShopsApiV2 =
      retrofitProvider.get().create(ShopsApiV2::class.java)
}
