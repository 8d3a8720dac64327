/*
 * Supplies ConsumerApiV2: get() takes the Retrofit instance from its provider and has Retrofit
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
import ua.com.wl.dlp.data.api.ConsumerApiV2

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvidesConsumerApiV2Factory(
  @JvmField val apiModule: ApiModule,
  @JvmField val retrofitProvider: Provider<Retrofit>
) : Factory<ConsumerApiV2> {
  override fun get(): ConsumerApiV2 =
      retrofitProvider.get().create(ConsumerApiV2::class.java)
}
