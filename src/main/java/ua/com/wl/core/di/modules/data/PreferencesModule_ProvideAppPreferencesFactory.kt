/*
 * Provides AppPreferences by constructing it with the Context that the provider returns at get()
 * time; each call to this factory creates a fresh AppPreferences object.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.data.preferences.AppPreferences

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class PreferencesModule_ProvideAppPreferencesFactory(
  module: PreferencesModule,
  val contextProvider: Provider<Context>
) : Factory<AppPreferences> {
  override fun get(): AppPreferences = AppPreferences(contextProvider.get())
}
