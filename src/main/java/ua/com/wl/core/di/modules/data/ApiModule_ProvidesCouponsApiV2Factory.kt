/*
 * Supplies CouponsApiV2: get() takes the Retrofit instance from its provider and has Retrofit
 * create an implementation of the interface, whose calls then use that instance's client and
 * converters.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import ua.com.wl.dlp.data.api.CouponsApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvidesCouponsApiV2Factory(
  @JvmField val apiModule: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<CouponsApiV2> {
  override fun get(): CouponsApiV2 =
      retrofitProvider.get().create(CouponsApiV2::class.java)
}
