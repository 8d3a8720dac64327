package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.dlp.data.db.UployalDatabase

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class DatabaseModule_ProvideUployalDatabaseFactory(
  module: DatabaseModule,
  val contextProvider: Provider<Context>
) : Factory<UployalDatabase> {
  override fun get(): UployalDatabase {
    val context = contextProvider.get()
    // Single shared database instance, created lazily under the companion's lock; later calls
    // return the stored instance and ignore their context argument.
    return UployalDatabase.getInstance(context)
  }
}
