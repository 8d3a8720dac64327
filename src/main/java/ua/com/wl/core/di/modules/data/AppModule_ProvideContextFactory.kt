/*
 * Exposes the bound Application as the graph's Context: get() returns the instance held by the
 * InstanceFactory, so every request yields that same Application object instead of a new one.
 */
package ua.com.wl.core.di.modules.data

import android.app.Application
import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvideContextFactory(
  module: AppModule,
  val applicationFactory: InstanceFactory<Application>
) : Factory<Context> {
  override fun get(): Context = applicationFactory.get()
}
