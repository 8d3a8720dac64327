/*
 * Dagger provider for WarnScheduleDataStore: the Context comes from the injected provider on each
 * get(), and a new WarnScheduleDataStore is constructed from it every time this factory is asked
 * for one.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class DataStoreModule_ProvideWarnScheduleDataStoreFactory(
  module: DataStoreModule,
  val contextProvider: Provider<Context>
) : Factory<WarnScheduleDataStore> {
  override fun get(): WarnScheduleDataStore = WarnScheduleDataStore(contextProvider.get())
}
