/*
 * Creates the HTTP logging interceptor with a verbosity set by the injected debug flag: full
 * logging when the flag is true, no logging when it is false.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import okhttp3.logging.HttpLoggingInterceptor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideLoggingInterceptorFactory(
  module: ApiModule,
  @JvmField val isDebugProvider: AppOnlyModule_ProvideIsDebugFactory
) : Factory<HttpLoggingInterceptor> {

  override fun get(): HttpLoggingInterceptor {
    val isDebug = isDebugProvider.get()
    val interceptor = HttpLoggingInterceptor()
    // BODY logs request and response lines, headers and bodies, while NONE keeps the interceptor
    // in the chain but makes it produce no output.
    interceptor.level = if (isDebug) {
      HttpLoggingInterceptor.Level.BODY
    } else {
      HttpLoggingInterceptor.Level.NONE
    }
    return interceptor
  }
}
