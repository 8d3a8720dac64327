/*
 * Builds an android.location.Geocoder from the bound Application for injection; each get() call
 * constructs a new Geocoder, and it uses the application rather than any activity as its context.
 */
package ua.com.wl.core.di.modules.data

import android.app.Application
import android.location.Geocoder
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvideGeocoderFactory(
  module: AppModule,
  val applicationFactory: InstanceFactory<Application>
) : Factory<Geocoder> {
  override fun get(): Geocoder = Geocoder(applicationFactory.get())
}
