/*
 * Builds a Room UployalDatabase held only in memory; unlike the getInstance-based provider, each
 * get() produces a separate database whose data is lost once it is closed or the process ends.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import androidx.room.Room
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ua.com.wl.dlp.data.db.UployalDatabase

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
class DatabaseModule_ProvideUployalInMemoryDatabaseFactory(
  module: DatabaseModule,
  val contextProvider: Provider<Context>
) : Factory<UployalDatabase> {
  /**
   * The destructive fallback makes Room drop and recreate tables rather than fail when no
   * migration path exists.
   */
  override fun get(): UployalDatabase =
    Room.inMemoryDatabaseBuilder(contextProvider.get(), UployalDatabase::class.java)
      .fallbackToDestructiveMigration()
      .build()
}
