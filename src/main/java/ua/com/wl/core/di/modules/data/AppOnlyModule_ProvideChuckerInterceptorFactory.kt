/*
 * Provides a ChuckerInterceptor typed as the okhttp3 Interceptor, so whoever receives it sees only
 * that interface; each get() builds a new interceptor from the Context the provider returns.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import okhttp3.Interceptor

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppOnlyModule_ProvideChuckerInterceptorFactory(
  val module: AppOnlyModule,
  val contextProvider: Provider<Context>
) : Factory<Interceptor> {
  override fun get(): Interceptor {
    return ChuckerInterceptor(contextProvider.get())
  }
}
