/*
 * Supplies a PlacesClient: get() takes the bound Application, sets up the Places SDK if it is not
 * yet initialized, then asks Places to create a client for that application.
 */
package ua.com.wl.core.di.modules.data

import android.app.Application
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvidePlacesClientFactory(
  module: AppModule,
  val applicationFactory: InstanceFactory<Application>
) : Factory<PlacesClient> {
  override fun get(): PlacesClient {
    val application = applicationFactory.get()
    // This guard limits initialization to the first get() in the process; later calls skip it and
    // reuse the SDK setup already in place.
    if (!Places.isInitialized()) {
      Places.initializeWithNewPlacesApiEnabled(application, "YOUR_PLACES_API_KEY")
    }
    return Places.createClient(application)
  }
}
