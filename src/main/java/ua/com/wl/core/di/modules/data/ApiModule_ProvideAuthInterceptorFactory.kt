/*
 * Builds the AuthInterceptor from two injected dependencies, the application id read from the
 * Configurator and the AuthDataStore. Both are fetched from their providers again on every get()
 * call.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.core.network.AuthInterceptor
import ua.com.wl.dlp.data.store.AuthDataStore

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideAuthInterceptorFactory(
  module: ApiModule,
  @JvmField val configuratorProvider: Provider<Configurator>,
  @JvmField val authDataStoreProvider: dagger.internal.Provider<AuthDataStore>
) : Factory<AuthInterceptor> {

  override fun get(): AuthInterceptor {
    val configurator = configuratorProvider.get()
    val authDataStore = authDataStoreProvider.get()
    // The DLP_APPLICATION_ID key is read when the interceptor is built, so the interceptor gets
    // whatever value the Configurator returns at that moment.
    return AuthInterceptor(configurator.getString("DLP_APPLICATION_ID", ""), authDataStore)
  }
}
