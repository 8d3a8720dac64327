/*
 * Assembles the OkHttpClient from the auth, logging and inspection interceptors plus an internal
 * flag, all taken from their providers. It sets 10-second connect and read timeouts and turns off
 * HTTP and HTTPS redirect following, so a redirect response reaches the caller as is. On API level
 * 25 and below it also tries to install bundled handshake certificates. Interceptors are added in
 * a fixed order: auth, then logging, then the inspection one only when the internal flag is true.
 */
package ua.com.wl.core.di.modules.data

import android.os.Build
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ua.com.wl.dlp.core.extensions.createHandshakeCertificates
import ua.com.wl.dlp.core.network.AuthInterceptor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideOkHttpClientFactory(
  module: ApiModule,
  @JvmField val authInterceptorProvider: Provider<AuthInterceptor>,
  @JvmField val loggingInterceptorProvider: ApiModule_ProvideLoggingInterceptorFactory,
  @JvmField val isInternalProvider: AppOnlyModule_ProvideIsInternalFactory,
  @JvmField val chuckerInterceptorProvider: AppOnlyModule_ProvideChuckerInterceptorFactory
) : Factory<OkHttpClient> {

  override fun get(): OkHttpClient {
    val authInterceptor = authInterceptorProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val isInternal = isInternalProvider.get()
    val chuckerInterceptor: Interceptor = chuckerInterceptorProvider.get()
    // Application interceptors run in the order they are added, so the logging interceptor sees
    // each request after AuthInterceptor has handled it.
    val builder = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
    // Android 7.1 and lower get the bundled handshake certificates
    if (Build.VERSION.SDK_INT <= 25) {
      // If building the certificates or their socket factory throws, the builder is left as it
      // was.
      try {
        val certificates = createHandshakeCertificates()
        builder.sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
      } catch (e: Exception) {
        // Keep the platform defaults
      }
    }
    // Added last, so it runs after both other interceptors and sees requests as they left them.
    if (isInternal) {
      builder.addInterceptor(chuckerInterceptor)
    }
    return builder.build()
  }
}
