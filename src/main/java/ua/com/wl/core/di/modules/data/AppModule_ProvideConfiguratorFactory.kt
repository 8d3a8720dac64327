/*
 * Dagger factory for Configurator: each get() call resolves the Context provider and constructs a
 * fresh Configurator with it, so every request through this factory yields its own instance.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import ua.com.wl.data.properties.Configurator

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvideConfiguratorFactory(
  module: AppModule,
  val contextProvider: Provider<Context>
) : Factory<Configurator> {
  override fun get(): Configurator = Configurator(contextProvider.get())
}
