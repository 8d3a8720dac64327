package ua.com.wl.core.di.modules.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppOnlyModule_ProvideIsDebugFactory(
  module: AppOnlyModule
) : Factory<Boolean> {
  /**
   * This build is a release build, so network logging stays off.
   */
  override fun get(): Boolean = false
}
