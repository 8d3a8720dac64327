/*
 * Builds the Retrofit instance from the Gson instance, the Configurator and the OkHttpClient, each
 * taken from its provider on every get() call.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ua.com.wl.data.properties.Configurator

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideRetrofitFactory(
  module: ApiModule,
  @JvmField val gsonProvider: ApiModule_ProvideGsonFactory,
  @JvmField val configuratorProvider: Provider<Configurator>,
  @JvmField val okHttpClientProvider: ApiModule_ProvideOkHttpClientFactory
) : Factory<Retrofit> {

  override fun get(): Retrofit {
    val gson = gsonProvider.get()
    val configurator = configuratorProvider.get()
    val okHttpClient = okHttpClientProvider.get()
    return Retrofit.Builder()
        .baseUrl(configurator.getString("DLP_HOST_URL", "").toHttpUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
  }
}
