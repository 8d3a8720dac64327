/*
 * Supplies ApiModule's ErrorsMapper binding: each get() constructs a new ErrorsMapper around the
 * Gson that the Gson factory returns at that moment.
 */
package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import ua.com.wl.dlp.data.api.errors.ErrorsMapper

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideErrorsMapperFactory(
  module: ApiModule,
  @JvmField val gsonProvider: ApiModule_ProvideGsonFactory
) : Factory<ErrorsMapper> {
  override fun get(): ErrorsMapper = ErrorsMapper(gsonProvider.get())
}
