/*
 * Supplies ApiModule's Gson binding by calling createGson() on each get(); the errors mapper
 * factory takes its Gson from this factory.
 */
package ua.com.wl.core.di.modules.data

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import ua.com.wl.dlp.utils.createGson

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ApiModule_ProvideGsonFactory(
  module: ApiModule
) : Factory<Gson> {
  /**
   * A new lenient Gson on every call.
   */
  override fun get(): Gson = createGson()
}
