/*
 * Dagger factory that creates a NetworkStatusTracker from the provided Context; the Context is
 * looked up through the provider on every get(), and each call returns a newly constructed
 * tracker.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.utils.NetworkStatusTracker

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class AppModule_ProvideNetworkStatusTrackerFactory(
  module: AppModule,
  val contextProvider: Provider<Context>
) : Factory<NetworkStatusTracker> {
  override fun get(): NetworkStatusTracker = NetworkStatusTracker(contextProvider.get())
}
