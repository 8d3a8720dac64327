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
    // Single shared database instance, created lazily under the class lock
    return synchronized(UployalDatabase.lock) {
      // Reading and writing the instance inside the lock stops two threads on first access from
      // both creating a database.
      var database = UployalDatabase.instance
      if (database == null) {
        database = UployalDatabase.Companion.createDatabase(context)
        UployalDatabase.instance = database
      }
      // Later calls return the stored instance, and their context argument is ignored.
      database
    }
  }
}
