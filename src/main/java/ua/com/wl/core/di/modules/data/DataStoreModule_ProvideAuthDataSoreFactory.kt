/*
 * Dagger factory for AuthDataStore: get() pulls a Context from the provider and passes it to the
 * AuthDataStore constructor, so each call through this factory yields a separate store object.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.dlp.data.store.AuthDataStore

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class DataStoreModule_ProvideAuthDataSoreFactory(
  module: DataStoreModule,
  val contextProvider: Provider<Context>
) : Factory<AuthDataStore> {
  override fun get(): AuthDataStore = AuthDataStore(contextProvider.get())
}
