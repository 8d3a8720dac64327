/*
 * Creates the BusinessDataStore from the proto store package for injection; the Context is
 * resolved through its provider only when get() runs, and every call constructs a separate
 * BusinessDataStore object.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.dlp.data.store.proto.BusinessDataStore

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class DataStoreModule_ProvideBusinessDataStoreFactory(
  module: DataStoreModule,
  val contextProvider: Provider<Context>
) : Factory<BusinessDataStore> {
  override fun get(): BusinessDataStore = BusinessDataStore(contextProvider.get())
}
