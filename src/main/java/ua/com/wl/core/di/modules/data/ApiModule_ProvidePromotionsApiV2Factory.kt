/*
 * Supplies PromotionsApiV2: get() takes the Retrofit instance from its provider and has Retrofit
 * create an implementation of the interface, so its calls go through that instance's client and
 * Gson converter.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import ua.com.wl.dlp.data.api.PromotionsApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvidePromotionsApiV2Factory(
  @JvmField val apiModule: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<PromotionsApiV2> {
  override fun get(): PromotionsApiV2 =
      retrofitProvider.get().create(PromotionsApiV2::class.java)
}
